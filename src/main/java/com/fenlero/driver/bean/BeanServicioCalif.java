/*
 * Service rating exchange: setters take a comment, a float star count and the service id, and
 * getters return only the result code and message; no range is enforced on the stars.
 */
package com.fenlero.driver.bean;

public class BeanServicioCalif {

    private int idResultado;
    private String resultado;
    private String comentario;
    private float estrellas;
    private int idServicio;

    public int getIdResultado() {
        return idResultado;
    }

    public String getResultado() {
        return resultado;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public void setEstrellas(float estrellas) {
        this.estrellas = estrellas;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }
}
