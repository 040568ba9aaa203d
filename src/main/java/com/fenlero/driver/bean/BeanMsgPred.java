/*
 * Pairs a predefined message's description with its integer id, through plain getters and setters
 * that do no validation.
 */
package com.fenlero.driver.bean;

public class BeanMsgPred {

    private String descripcion;
    private int idMsgPreg;

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public int getIdMsgPreg() {
        return idMsgPreg;
    }

    public void setIdMsgPreg(int idMsgPreg) {
        this.idMsgPreg = idMsgPreg;
    }
}
