/*
 * Read-only row for one flight: airline, flight code, destination, status, scheduled date,
 * scheduled and estimated time, and an operation type.
 */
package com.fenlero.driver.bean;

public class BeanVueloDet {

    private String aerolinea;
    private String codvuelo;
    private String destino;
    private String estado;
    /**
     * The date and times are kept as plain strings, and this class does not parse them.
     */
    private String fechaprogramada;
    private String horaestimada;
    private String horaprogramada;
    private String tipope;

    public String getAerolinea() {
        return aerolinea;
    }

    public String getCodvuelo() {
        return codvuelo;
    }

    public String getDestino() {
        return destino;
    }

    public String getEstado() {
        return estado;
    }

    public String getFechaprogramada() {
        return fechaprogramada;
    }

    public String getHoraestimada() {
        return horaestimada;
    }

    public String getHoraprogramada() {
        return horaprogramada;
    }

    public String getTipope() {
        return tipope;
    }
}
