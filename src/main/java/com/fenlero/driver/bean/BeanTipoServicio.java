/*
 * Read-only pair of a service type id, kept as text, and its description.
 */
package com.fenlero.driver.bean;

public class BeanTipoServicio {

    private String descripcion;
    private String idTipoServicio;

    public String getDescripcion() {
        return descripcion;
    }

    public String getIdTipoServicio() {
        return idTipoServicio;
    }
}
