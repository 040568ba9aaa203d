/*
 * Describes a place by address, name and a latitude/longitude pair in doubles. The coordinates and
 * address are read-write; the name has a getter only, so it stays null unless assigned without
 * this class's methods.
 */
package com.fenlero.driver.bean;

public class BeanPlaces {

    private String direccion;
    private double latitud;
    private double longitud;
    private String nombre;

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public double getLatitud() {
        return latitud;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public String getNombre() {
        return nombre;
    }
}
