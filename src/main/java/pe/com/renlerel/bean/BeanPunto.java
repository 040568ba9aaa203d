/*
 * Holds one point as a latitude and longitude together with its address text, written through
 * setters.
 */
package pe.com.renlerel.bean;

/**
 * Point with its address.
 */
public class BeanPunto {

    private double latitud;
    private double longitud;
    private String direccion;

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }
}
