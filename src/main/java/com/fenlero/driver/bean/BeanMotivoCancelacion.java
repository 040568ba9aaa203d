/*
 * Pairs a cancellation reason's numeric id with its description text; both are plain read-write
 * properties with no checks on their values.
 */
package com.fenlero.driver.bean;

public class BeanMotivoCancelacion {

    private String descripcion;
    private int idMotivoCancel;

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public int getIdMotivoCancel() {
        return idMotivoCancel;
    }

    public void setIdMotivoCancel(int idMotivoCancel) {
        this.idMotivoCancel = idMotivoCancel;
    }
}
