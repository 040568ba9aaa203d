/*
 * Request for routine offers around a point: a driver id plus origin latitude and longitude in
 * doubles, all set through setters and never read back here.
 */
package com.fenlero.driver.bean;

public class BeanRequestListarOfertasRutinas {

    private String idConductor;
    private double origenLatitud;
    private double origenLongitud;

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public void setOrigenLatitud(double origenLatitud) {
        this.origenLatitud = origenLatitud;
    }

    public void setOrigenLongitud(double origenLongitud) {
        this.origenLongitud = origenLongitud;
    }
}
