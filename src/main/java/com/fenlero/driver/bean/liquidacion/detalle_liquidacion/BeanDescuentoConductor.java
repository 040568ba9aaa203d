/*
 * Read-only group of driver discount lines plus their total amount, which is held as a string.
 */
package com.fenlero.driver.bean.liquidacion.detalle_liquidacion;

import java.util.List;

public class BeanDescuentoConductor {

    /**
     * Null until filled from outside.
     */
    private List<BeanListDescuentoConductor> listDescuento;
    private String totalMonto;

    public List<BeanListDescuentoConductor> getListDescuento() {
        return listDescuento;
    }

    public String getTotalMonto() {
        return totalMonto;
    }
}
