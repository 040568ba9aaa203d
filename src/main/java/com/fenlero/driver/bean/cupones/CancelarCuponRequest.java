/*
 * Request to cancel one coupon activation, naming the driver and the coupon activation id.
 */
package com.fenlero.driver.bean.cupones;

public class CancelarCuponRequest {

    private String idConductor;
    private int idCuponActivacion;

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public void setIdCuponActivacion(int idCuponActivacion) {
        this.idCuponActivacion = idCuponActivacion;
    }
}
