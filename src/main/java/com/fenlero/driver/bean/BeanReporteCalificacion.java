/*
 * Read-only rating report: the service count and rated percentage as text, an average star value,
 * lists of rated services and star entries, and a result code and message.
 */
package com.fenlero.driver.bean;

import java.util.List;

public class BeanReporteCalificacion {

    private String cantidadServicios;
    /**
     * Boxed Double, so it can be null; unboxing a null value into a double throws
     * NullPointerException.
     */
    private Double estrellas;
    private int idResultado;
    private List<BeanServiciosCalificados> listCalificados;
    private List<BeanEstrellas> listEstrellas;
    private String porcentajeCalificados;
    private String resultado;

    public String getCantidadServicios() {
        return cantidadServicios;
    }

    public Double getEstrellas() {
        return estrellas;
    }

    public int getIdResultado() {
        return idResultado;
    }

    public List<BeanServiciosCalificados> getListCalificados() {
        return listCalificados;
    }

    public List<BeanEstrellas> getListEstrellas() {
        return listEstrellas;
    }

    public String getPorcentajeCalificados() {
        return porcentajeCalificados;
    }

    public String getResultado() {
        return resultado;
    }
}
