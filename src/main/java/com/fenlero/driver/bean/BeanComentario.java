/*
 * Holds comment text with driver id, mobile id and nombres, all set through setters. It also holds
 * a numeric result and result text, which this class exposes only through getters.
 */
package com.fenlero.driver.bean;

public class BeanComentario {

    private int idResultado;
    private String resultado;
    private String comentario;
    private String idConductor;
    private String idMovil;
    private String nombres;

    public int getIdResultado() {
        return idResultado;
    }

    public String getResultado() {
        return resultado;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public void setIdMovil(String idMovil) {
        this.idMovil = idMovil;
    }

    public void setNombres(String nombres) {
        this.nombres = nombres;
    }
}
