/*
 * Links an incident to a service and a driver id; all three fields can only be written, through
 * their setters.
 */
package com.fenlero.driver.bean;

public class BeanServicioIncidencia {

    private String idConductor;
    private int idServicio;
    private BeanIncidencia incidencia;

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public void setIncidencia(BeanIncidencia incidencia) {
        this.incidencia = incidencia;
    }
}
