/*
 * Request for a driver's settlements over a period, with the start date, end date and driver id
 * set as strings.
 */
package com.fenlero.driver.bean.liquidacion;

public class BeanRequestLiquidacionV2 {

    private String finicio;
    private String idConductor;
    private String fFinal;

    public void setFinicio(String finicio) {
        this.finicio = finicio;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public void setfFinal(String fFinal) {
        this.fFinal = fFinal;
    }
}
