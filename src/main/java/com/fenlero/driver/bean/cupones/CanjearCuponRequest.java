/*
 * Request to redeem coupons: the caller sets how many, the start and end dates as strings, and the
 * driver id.
 */
package com.fenlero.driver.bean.cupones;

public class CanjearCuponRequest {

    /**
     * The count is an int here, while the history and scheduled rows keep their counts as text.
     */
    private int cantCupones;
    private String fechaInicio;
    private String fechaTermino;
    private String idConductor;

    public void setCantCupones(int cantCupones) {
        this.cantCupones = cantCupones;
    }

    public void setFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public void setFechaTermino(String fechaTermino) {
        this.fechaTermino = fechaTermino;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }
}
