/*
 * Request naming one settlement by its integer id, set by the caller.
 */
package com.fenlero.driver.bean.liquidacion.detalle_liquidacion;

public class BeanRequestLiquidacion {

    private int idLiquidacion;

    public void setIdLiquidacion(int idLiquidacion) {
        this.idLiquidacion = idLiquidacion;
    }
}
