/*
 * One read-only settlement entry: its id, a nested date range and the total settled as a string.
 */
package com.fenlero.driver.bean.liquidacion;

public class BeanLiquidacion {

    private int idLiquidacion;
    /**
     * Null until filled from outside, so check it before reading its dates.
     */
    private RangoFechas rangoFechas;
    private String totalLiquidado;

    public int getIdLiquidacion() {
        return idLiquidacion;
    }

    public RangoFechas getRangoFechas() {
        return rangoFechas;
    }

    public String getTotalLiquidado() {
        return totalLiquidado;
    }

    /**
     * Rango de fechas de la liquidacion.
     */
    public static class RangoFechas {

        /**
         * Both ends of the range are strings, and this class does not parse them.
         */
        private String fechaInicio;
        private String fechaFin;

        public String getFechaInicio() {
            return fechaInicio;
        }

        public String getFechaFin() {
            return fechaFin;
        }
    }
}
