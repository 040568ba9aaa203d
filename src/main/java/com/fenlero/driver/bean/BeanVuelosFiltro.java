/*
 * Holds the filter for a flight search: destination, date, operation, origin and flight, each set
 * as a string by the caller.
 */
package com.fenlero.driver.bean;

public class BeanVuelosFiltro {

    private String destino;
    /**
     * Kept as text, and this class applies no date format.
     */
    private String fecha;
    private String operacion;
    private String origen;
    private String vuelo;

    public void setDestino(String destino) {
        this.destino = destino;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setOperacion(String operacion) {
        this.operacion = operacion;
    }

    public void setOrigen(String origen) {
        this.origen = origen;
    }

    public void setVuelo(String vuelo) {
        this.vuelo = vuelo;
    }
}
