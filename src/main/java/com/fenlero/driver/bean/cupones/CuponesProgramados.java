/*
 * One read-only scheduled coupon row: the count and date range as strings plus the integer
 * activation id.
 */
package com.fenlero.driver.bean.cupones;

public class CuponesProgramados {

    private String cantCupones;
    private String fechaInicio;
    private String fechaTermino;
    /**
     * Has the same name and int type as the field that CancelarCuponRequest sets.
     */
    private int idCuponActivacion;

    public String getCantCupones() {
        return cantCupones;
    }

    public String getFechaInicio() {
        return fechaInicio;
    }

    public String getFechaTermino() {
        return fechaTermino;
    }

    public int getIdCuponActivacion() {
        return idCuponActivacion;
    }
}
