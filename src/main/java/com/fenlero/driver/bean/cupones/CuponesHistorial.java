/*
 * One read-only coupon history row: count, status, start date and end date, all held as strings.
 */
package com.fenlero.driver.bean.cupones;

public class CuponesHistorial {

    /**
     * The count is a string, not a number, so it must be parsed before any arithmetic.
     */
    private String cantCupones;
    private String estado;
    private String fechaInicio;
    private String fechaTermino;

    public String getCantCupones() {
        return cantCupones;
    }

    public String getEstado() {
        return estado;
    }

    public String getFechaInicio() {
        return fechaInicio;
    }

    public String getFechaTermino() {
        return fechaTermino;
    }
}
