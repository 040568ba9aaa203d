package com.fenlero.driver.util;

/**
 * Posicion simple (latitud, longitud) con la que las pantallas del mapa mueven marcadores y camara.
 */
public class Location {

    private double latitude;
    private double longitude;

    public Location(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
