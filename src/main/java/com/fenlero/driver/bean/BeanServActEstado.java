/*
 * State-change record for a service. The driver id and service id are read-write, while the
 * document number, new state, destination id, latitude/longitude and the client and driver
 * notification flags can only be set. The result code and message can only be read, so the object
 * carries request fields in one direction and result fields in the other.
 */
package com.fenlero.driver.bean;

public class BeanServActEstado {

    private String idConductor;
    private int idResultado;
    private int idServicio;
    private String resultado;
    private String dni;
    /**
     * The state is a bare int code, and this class accepts any value without a range check.
     */
    private int estado;
    private int idDestino;
    private double latitud;
    private double longitud;
    private boolean notificarCliente;
    private boolean notificarConductor;

    public String getIdConductor() {
        return idConductor;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public int getIdResultado() {
        return idResultado;
    }

    public int getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public String getResultado() {
        return resultado;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public void setIdDestino(int idDestino) {
        this.idDestino = idDestino;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public void setNotificarCliente(boolean notificarCliente) {
        this.notificarCliente = notificarCliente;
    }

    public void setNotificarConductor(boolean notificarConductor) {
        this.notificarConductor = notificarConductor;
    }
}
