/*
 * One type serves as both the body and the reply of informarBase. The caller sets the service id
 * and the message, and the reply comes back as the same class with BeanHTTP's inherited fields.
 */
package pe.com.renlerel.bean.contacto;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Panic report to the base, request and reply.
 */
public class BeanBase extends BeanHTTP {
    /**
     * An int id, so an unset value goes out as 0.
     */
    private int idServicio;
    private String mensaje;

    public int getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }
}
