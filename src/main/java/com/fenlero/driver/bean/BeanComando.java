/*
 * Holds a command record: a state, a command id, a result code and text, three flags, a work-mode
 * code, driver and mobile ids, a detail state, a temperature id and a coordinate pair. Each field
 * is a plain private value behind a getter, a setter or both, with no validation and no derived
 * state. Numbers start at 0, booleans at false and strings at null.
 */
package com.fenlero.driver.bean;

public class BeanComando {

    private int estado;
    private int idComando;
    private int idResultado;
    private String resultado;
    private boolean flagMostrarFormulario;
    private String detalleMotivoOcupado;
    private boolean flagCerrarSesion;
    private boolean flagValidarFormulario;
    private int i019_ModalidadTrabajo;
    private String idConductor;
    private int idEstadoDetalle;
    private String idMovil;
    private String idTemperatura;
    /**
     * The coordinates default to 0.0, and 0,0 is itself a real point, so an unset position can't
     * be told apart from that point by value alone.
     */
    private double latitud;
    private double longitud;

    public int getEstado() {
        return estado;
    }

    public int getIdComando() {
        return idComando;
    }

    public void setIdComando(int idComando) {
        this.idComando = idComando;
    }

    /**
     * The numeric result and its text are separate fields, and setting one doesn't change the
     * other.
     */
    public int getIdResultado() {
        return idResultado;
    }

    public void setIdResultado(int idResultado) {
        this.idResultado = idResultado;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }

    public boolean isFlagMostrarFormulario() {
        return flagMostrarFormulario;
    }

    public void setDetalleMotivoOcupado(String detalleMotivoOcupado) {
        this.detalleMotivoOcupado = detalleMotivoOcupado;
    }

    public void setFlagCerrarSesion(boolean flagCerrarSesion) {
        this.flagCerrarSesion = flagCerrarSesion;
    }

    public void setFlagValidarFormulario(boolean flagValidarFormulario) {
        this.flagValidarFormulario = flagValidarFormulario;
    }

    public void setI019_ModalidadTrabajo(int i019_ModalidadTrabajo) {
        this.i019_ModalidadTrabajo = i019_ModalidadTrabajo;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public void setIdEstadoDetalle(int idEstadoDetalle) {
        this.idEstadoDetalle = idEstadoDetalle;
    }

    public void setIdMovil(String idMovil) {
        this.idMovil = idMovil;
    }

    public void setIdTemperatura(String idTemperatura) {
        this.idTemperatura = idTemperatura;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }
}
