/*
 * Read-only set of calculated totals for a settlement: subtotal, commission, cash, parking, toll,
 * amount to collect and amount produced.
 */
package com.fenlero.driver.bean.liquidacion.detalle_liquidacion;

public class BeanTotalCalculado {

    /**
     * Every amount is a string, so adding amounts means parsing them first; this class does no
     * arithmetic.
     */
    private String subTotal;
    private String totalComision;
    private String totalEfectivo;
    private String totalParqueo;
    private String totalPeaje;
    private String totalPorCobrar;
    private String totalProducido;

    public String getSubTotal() {
        return subTotal;
    }

    public String getTotalComision() {
        return totalComision;
    }

    public String getTotalEfectivo() {
        return totalEfectivo;
    }

    public String getTotalParqueo() {
        return totalParqueo;
    }

    public String getTotalPeaje() {
        return totalPeaje;
    }

    public String getTotalPorCobrar() {
        return totalPorCobrar;
    }

    public String getTotalProducido() {
        return totalProducido;
    }
}
