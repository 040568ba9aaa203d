/*
 * Street service quote extending HttpResponseBean. Setters take origin and destination
 * latitude/longitude, and getters return a description and a fare. The fare is held as a String,
 * so numeric use needs parsing, and this class fills neither read-only field.
 */
package com.fenlero.driver.bean;

public class BeanServicioCalle extends HttpResponseBean {

    private String descripcion;
    private String tarifa;
    private double latitudDestino;
    private double latitudOrigen;
    private double longitudDestino;
    private double longitudOrigen;

    public String getDescripcion() {
        return descripcion;
    }

    public String getTarifa() {
        return tarifa;
    }

    public void setLatitudDestino(double latitudDestino) {
        this.latitudDestino = latitudDestino;
    }

    public void setLatitudOrigen(double latitudOrigen) {
        this.latitudOrigen = latitudOrigen;
    }

    public void setLongitudDestino(double longitudDestino) {
        this.longitudDestino = longitudDestino;
    }

    public void setLongitudOrigen(double longitudOrigen) {
        this.longitudOrigen = longitudOrigen;
    }
}
