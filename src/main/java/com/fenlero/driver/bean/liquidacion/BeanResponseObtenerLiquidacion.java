/*
 * Read-only reply listing BeanLiquidacion entries, with an integer result id and a result string.
 */
package com.fenlero.driver.bean.liquidacion;

import java.util.List;

public class BeanResponseObtenerLiquidacion {

    private int idResultado;
    /**
     * Null until filled from outside.
     */
    private List<BeanLiquidacion> listLiquidacion;
    private String resultado;

    public int getIdResultado() {
        return idResultado;
    }

    public List<BeanLiquidacion> getListLiquidacion() {
        return listLiquidacion;
    }

    public String getResultado() {
        return resultado;
    }
}
