/*
 * Pairs a customer id with one latitude and longitude point.
 */
package pe.com.renlerel.bean;

/**
 * Customer location request and reply.
 */
public class BeanLocalizacionCliente {

    private int idCliente;
    /**
     * Both coordinates start at 0.0, and nothing keeps latitude within -90 to 90 or longitude
     * within -180 to 180.
     */
    private double latitud;
    private double longitud;

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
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
