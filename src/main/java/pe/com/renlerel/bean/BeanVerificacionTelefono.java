/*
 * Adds a phone number, a code and a verified flag to the shared HTTP reply fields of BeanHTTP.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Phone check and SMS request and reply.
 */
public class BeanVerificacionTelefono extends BeanHTTP {
    private String telefono;
    private String codigo;
    /**
     * verificado starts false, so a reply that never sets it reads as not verified.
     */
    private boolean verificado;

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public boolean isVerificado() {
        return verificado;
    }

    public void setVerificado(boolean verificado) {
        this.verificado = verificado;
    }
}
