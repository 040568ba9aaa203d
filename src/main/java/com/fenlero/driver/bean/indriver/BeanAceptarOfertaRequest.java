/*
 * Request to accept an offer on a service: the caller sets the driver and service ids, the fare,
 * the new fare and the increase.
 */
package com.fenlero.driver.bean.indriver;

public class BeanAceptarOfertaRequest {

    /**
     * The three amounts are set independently, and nothing here ties tarifaNueva to tarifa plus
     * aumento.
     */
    private double aumento;
    private String idConductor;
    private int idServicio;
    private double tarifa;
    private double tarifaNueva;

    public void setAumento(double aumento) {
        this.aumento = aumento;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public void setTarifa(double tarifa) {
        this.tarifa = tarifa;
    }

    public void setTarifaNueva(double tarifaNueva) {
        this.tarifaNueva = tarifaNueva;
    }
}
