/*
 * Holds a comment tied to a service and a customer, as a BeanHTTP subclass with plain accessors
 * and no logic.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Comment on a service, sent and returned by wmGuardarComentario.
 */
public class BeanComentario extends BeanHTTP {
    /**
     * Both ids default to 0. Nothing here checks the comment text for null or length.
     */
    private int idServicio;
    private int idCliente;
    private String comentario;

    public int getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }
}
