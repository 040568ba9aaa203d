/*
 * Read-only work-mode option: a String id and a description, each with a getter only.
 */
package com.fenlero.driver.bean;

public class BeanModalidadTrabajo {

    private String descripcion;
    private String idModalidadTrabajo;

    public String getDescripcion() {
        return descripcion;
    }

    public String getIdModalidadTrabajo() {
        return idModalidadTrabajo;
    }
}
