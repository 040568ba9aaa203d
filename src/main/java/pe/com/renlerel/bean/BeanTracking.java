/*
 * Holds a driver id as text together with a latitude and longitude point.
 */
package pe.com.renlerel.bean;

/**
 * Position sent to find nearby drivers.
 */
public class BeanTracking {
    /**
     * idConductor is a String and stays null when only the position is set.
     */
    private String idConductor;
    private double latitud;
    private double longitud;

    public String getIdConductor() {
        return idConductor;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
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
