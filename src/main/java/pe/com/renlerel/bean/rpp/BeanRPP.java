/*
 * Shared by the RPP calls: rppListarVAN, rppCrearServicio and rppServicioObtener take it as their
 * body, and rppListarVAN, rppCrearServicio and rppServicioAbandonar return it. The caller fills in
 * the client, the service and both ends of the trip, as coordinates and as address text. The reply
 * reuses the same class with BeanHTTP's inherited fields.
 */
package pe.com.renlerel.bean.rpp;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * RPP partner service request and reply.
 */
public class BeanRPP extends BeanHTTP {

    private int idCliente;
    /**
     * Stays 0 until set, for example on a request made before any service exists.
     */
    private int idServicio;
    /**
     * Each coordinate is a double defaulting to 0.0, which is a real point. An unset end therefore
     * goes out as 0,0 instead of being missing.
     */
    private double origenLatitud;
    private double origenLongitud;
    private double destinoLatitud;
    private double destinoLongitud;
    /**
     * The address texts are carried beside the coordinates. Nothing here checks that the two
     * agree.
     */
    private String dirOrigen;
    private String dirDestino;

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public int getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public double getOrigenLatitud() {
        return origenLatitud;
    }

    public void setOrigenLatitud(double origenLatitud) {
        this.origenLatitud = origenLatitud;
    }

    public double getOrigenLongitud() {
        return origenLongitud;
    }

    public void setOrigenLongitud(double origenLongitud) {
        this.origenLongitud = origenLongitud;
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

    public String getDirOrigen() {
        return dirOrigen;
    }

    public void setDirOrigen(String dirOrigen) {
        this.dirOrigen = dirOrigen;
    }

    public String getDirDestino() {
        return dirDestino;
    }

    public void setDirDestino(String dirDestino) {
        this.dirDestino = dirDestino;
    }
}
