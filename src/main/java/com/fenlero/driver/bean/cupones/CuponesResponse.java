/*
 * Read-only coupon summary extending SDBean: the affiliation date as text, the available and used
 * coupon counts, and an integer result id with a result string.
 */
package com.fenlero.driver.bean.cupones;

import pe.com.sielibsdroid.bean.SDBean;

public class CuponesResponse extends SDBean {

    private String afiliacionFecha;
    /**
     * The counts are ints and read 0 when never filled.
     */
    private int cantCuponDisponible;
    private int cantCuponUsado;
    private int idResultado;
    private String resultado;

    public String getAfiliacionFecha() {
        return afiliacionFecha;
    }

    public int getCantCuponDisponible() {
        return cantCuponDisponible;
    }

    public int getCantCuponUsado() {
        return cantCuponUsado;
    }

    public int getIdResultado() {
        return idResultado;
    }

    public String getResultado() {
        return resultado;
    }
}
