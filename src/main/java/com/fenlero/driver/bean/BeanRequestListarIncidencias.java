/*
 * Request carrying a driver id string and a service id; both can only be written, through setters.
 */
package com.fenlero.driver.bean;

public class BeanRequestListarIncidencias {

    private String idConductor;
    private int idServicio;

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }
}
