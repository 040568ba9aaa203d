/*
 * Read-only reply with the detail of one settlement: discounts, calculated totals, the refund list
 * and the overall total. It also carries an integer result id with a result string.
 */
package com.fenlero.driver.bean.liquidacion.detalle_liquidacion;

import java.util.List;

public class BeanResponseLiquidacion {

    /**
     * The nested objects and the list are null until filled from outside, so check them before
     * reading their fields.
     */
    private BeanDescuentoConductor descuentoConductor;
    private BeanTotalCalculado detalleLiquidacion;
    private int idResultado;
    private List<BeanReintegro> listReintegroConductor;
    private String resultado;
    /**
     * The total is a string, like every amount in the nested beans.
     */
    private String total;

    public BeanDescuentoConductor getDescuentoConductor() {
        return descuentoConductor;
    }

    public BeanTotalCalculado getDetalleLiquidacion() {
        return detalleLiquidacion;
    }

    public int getIdResultado() {
        return idResultado;
    }

    public List<BeanReintegro> getListReintegroConductor() {
        return listReintegroConductor;
    }

    public String getResultado() {
        return resultado;
    }

    public String getTotal() {
        return total;
    }
}
