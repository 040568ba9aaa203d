/*
 * One read-only heat-zone point, given by its origin latitude and longitude.
 */
package com.fenlero.driver.bean.mapa;

public class BeanZonaCalor {

    /**
     * Both coordinates read 0.0 if never filled.
     */
    private double posOrigenLatitud;
    private double posOrigenLongitud;

    public double getPosOrigenLatitud() {
        return posOrigenLatitud;
    }

    public double getPosOrigenLongitud() {
        return posOrigenLongitud;
    }
}
