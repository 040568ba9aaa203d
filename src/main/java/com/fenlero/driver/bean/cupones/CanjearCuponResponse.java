/*
 * Read-only reply to a coupon redemption: an integer result id and a result string.
 */
package com.fenlero.driver.bean.cupones;

public class CanjearCuponResponse {

    private int idResultado;
    private String resultado;

    public int getIdResultado() {
        return idResultado;
    }

    public String getResultado() {
        return resultado;
    }
}
