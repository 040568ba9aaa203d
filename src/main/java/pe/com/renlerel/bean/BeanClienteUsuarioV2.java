/*
 * A narrower customer record holding only the id, full name, mobile and email, as a BeanHTTP
 * subclass. Each value has a getter and a setter and is passed in and out as given, with no
 * checks.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Profile edit request and reply (wmEditarPerfilV2).
 */
public class BeanClienteUsuarioV2 extends BeanHTTP {

    /**
     * 0 until setIdCliente runs. The other fields stay null until they are set.
     */
    private int idCliente;
    private String nombreCompleto;
    private String celular;
    private String email;

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public String getNombreCompleto() {
        return nombreCompleto;
    }

    public void setNombreCompleto(String nombreCompleto) {
        this.nombreCompleto = nombreCompleto;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
