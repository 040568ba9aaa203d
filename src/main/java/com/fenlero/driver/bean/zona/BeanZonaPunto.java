/*
 * Holds one vertex of a zone polygon: the zone id it belongs to, plus a latitude and longitude.
 * DaoZona writes these values to GRZonaPuntos and reads them back.
 */
package com.fenlero.driver.bean.zona;

public class BeanZonaPunto {

    private int idZona;
    private double latitud;
    private double longitud;

    public int getIdZona() {
        return idZona;
    }

    public void setIdZona(int idZona) {
        this.idZona = idZona;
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
}
