/*
 * Carries one tracking snapshot: position, speed, battery, signal, date, driver state, driver and
 * service ids, a mockup flag and a last-call flag. Most fields have a getter and a setter. The
 * exceptions are cliente and imei, which are public fields, idMovil, which is read-only, and
 * onesignalID, which is write-only.
 */
package com.fenlero.driver.bean;

public class BeanTracking {

    /**
     * Public fields, set and read directly rather than through accessors.
     */
    public String cliente;
    public String imei;
    private String bateria;
    /**
     * The date is held as a string, and this class neither parses nor checks its format.
     */
    private String dtfecha;
    private int estadoConductor;
    private String idConductor;
    private String idMovil;
    private int idServicio;
    /**
     * Latitude and longitude are plain doubles with no range check, so an unset position reads as
     * 0.0, 0.0.
     */
    private double latitud;
    private double longitud;
    private int senial;
    /**
     * Speed is text, unlike the numeric position fields.
     */
    private String velocidad;
    /**
     * Both flags default to false until their setter runs.
     */
    private boolean mockup;
    private boolean ultimoLlamado;
    private String onesignalID;

    public String getBateria() {
        return bateria;
    }

    public void setBateria(String bateria) {
        this.bateria = bateria;
    }

    public String getDtfecha() {
        return dtfecha;
    }

    public void setDtfecha(String dtfecha) {
        this.dtfecha = dtfecha;
    }

    public int getEstadoConductor() {
        return estadoConductor;
    }

    public void setEstadoConductor(int estadoConductor) {
        this.estadoConductor = estadoConductor;
    }

    public String getIdConductor() {
        return idConductor;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public String getIdMovil() {
        return idMovil;
    }

    public int getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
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

    public int getSenial() {
        return senial;
    }

    public void setSenial(int senial) {
        this.senial = senial;
    }

    public String getVelocidad() {
        return velocidad;
    }

    public void setVelocidad(String velocidad) {
        this.velocidad = velocidad;
    }

    public boolean isMockup() {
        return mockup;
    }

    public void setMockup(boolean mockup) {
        this.mockup = mockup;
    }

    public boolean isUltimoLlamado() {
        return ultimoLlamado;
    }

    public void setUltimoLlamado(boolean ultimoLlamado) {
        this.ultimoLlamado = ultimoLlamado;
    }

    public void setOnesignalID(String onesignalID) {
        this.onesignalID = onesignalID;
    }
}
