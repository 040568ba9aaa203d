/*
 * Holds a service id with the new destination address and its latitude and longitude, each with a
 * getter and setter.
 */
package pe.com.renlerel.bean.actualizarDestino;

/**
 * Destination change request.
 */
public class BeanActualizarDestinoResquest {

    private int idServicio;
    private String dirDestino;
    /**
     * The point and the address are set separately, so nothing keeps them consistent. An unset
     * point stays 0.0, 0.0, which is a valid coordinate rather than an empty one.
     */
    private double destinoLatitud;
    private double destinoLongitud;

    public int getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public String getDirDestino() {
        return dirDestino;
    }

    public void setDirDestino(String dirDestino) {
        this.dirDestino = dirDestino;
    }

    public double getDestinoLatitud() {
        return destinoLatitud;
    }

    public void setDestinoLatitud(double destinoLatitud) {
        this.destinoLatitud = destinoLatitud;
    }

    public double getDestinoLongitud() {
        return destinoLongitud;
    }

    public void setDestinoLongitud(double destinoLongitud) {
        this.destinoLongitud = destinoLongitud;
    }
}
