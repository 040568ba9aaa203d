/*
 * Carries a driver id, a mobile id and a service id, all set through setters. The strings default
 * to null and idServicio to 0.
 */
package com.fenlero.driver.bean;

public class BeanAsignacionQR {

    private String idConductor;
    private String idMovil;
    private int idServicio;

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public void setIdMovil(String idMovil) {
        this.idMovil = idMovil;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }
}
