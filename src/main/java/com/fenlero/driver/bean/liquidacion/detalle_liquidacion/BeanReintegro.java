/*
 * One read-only refund line: an amount held as text and an observation.
 */
package com.fenlero.driver.bean.liquidacion.detalle_liquidacion;

public class BeanReintegro {

    private String monto;
    private String observacion;

    public String getMonto() {
        return monto;
    }

    public String getObservacion() {
        return observacion;
    }
}
