/*
 * Holds a record of origin and destination addresses and coordinates, distances, time strings,
 * ids, contact and passenger text, a fare, zones, a BeanPeaje list, a result code and text, and a
 * currency symbol. The setters store what they receive without checks. compare orders two records
 * by numeroDestino, so sorting a list with any instance as the Comparator puts the records in
 * ascending numeroDestino.
 */
package com.fenlero.driver.bean;

import com.fenlero.driver.bean.montosadicionales.BeanPeaje;
import java.util.Comparator;
import java.util.List;
import pe.com.sielibsdroid.bean.SDBean;

/**
 * The class is both the data and its own Comparator. compare reads only its two arguments and
 * never this, so any instance, even an empty one, can sort others.
 */
public class BeanDestino extends SDBean implements Comparator<BeanDestino> {

    /**
     * The symbol is kept as text beside tarifa, which is a double. Nothing here formats the fare
     * with the symbol.
     */
    private String currencySymbol;
    private String destino;
    /**
     * Unset coordinates read 0.0, so an unset point looks the same as 0,0.
     */
    private double destinoLat;
    private double destinoLong;
    private String dirDestino;
    private String dirDestinoNumero;
    private String dirOrigen;
    private String dirOrigenNumero;
    /**
     * These int distances are stored without range checks and read 0 when unset.
     */
    private int distanciaInicio;
    private int distanciaUbicado;
    /**
     * espera, horaContacto, horaInicio and horaTermino have getters but no setters in this class.
     */
    private String espera;
    /**
     * This is an int rather than a boolean, so any int can be stored, and callers decide which
     * values count as processed.
     */
    private int flagProcesada;
    private String horaContacto;
    private String horaInicio;
    private String horaTermino;
    private int idDestino;
    private int idResultado;
    private int idServicio;
    private String instruccion;
    /**
     * There is only a getter. The returned list is the stored reference, so changes made through
     * it alter this object, and it reads null if never set.
     */
    private List<BeanPeaje> lstPeaje;
    private String msjConductor;
    private String numeroContacto;
    /**
     * This is the only field compare reads. Two records with the same numeroDestino compare equal,
     * so a stable sort keeps them in their input order.
     */
    private int numeroDestino;
    private double origenLat;
    private double origenLong;
    private String pasajero;
    private String referencia;
    private String resultado;
    /**
     * The fare is a double and nothing here rounds it, so sums such as 0.1 + 0.2 keep binary
     * floating-point error.
     */
    private double tarifa;
    private int zonaDestino;
    private int zonaOrigen;
    private int idEmpresa;

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getDestino() {
        return destino;
    }

    public double getDestinoLat() {
        return destinoLat;
    }

    public void setDestinoLat(double destinoLat) {
        this.destinoLat = destinoLat;
    }

    public double getDestinoLong() {
        return destinoLong;
    }

    public void setDestinoLong(double destinoLong) {
        this.destinoLong = destinoLong;
    }

    public String getDirDestino() {
        return dirDestino;
    }

    public void setDirDestino(String dirDestino) {
        this.dirDestino = dirDestino;
    }

    public String getDirDestinoNumero() {
        return dirDestinoNumero;
    }

    public void setDirDestinoNumero(String dirDestinoNumero) {
        this.dirDestinoNumero = dirDestinoNumero;
    }

    public String getDirOrigen() {
        return dirOrigen;
    }

    public void setDirOrigen(String dirOrigen) {
        this.dirOrigen = dirOrigen;
    }

    public String getDirOrigenNumero() {
        return dirOrigenNumero;
    }

    public void setDirOrigenNumero(String dirOrigenNumero) {
        this.dirOrigenNumero = dirOrigenNumero;
    }

    public int getDistanciaInicio() {
        return distanciaInicio;
    }

    public void setDistanciaInicio(int distanciaInicio) {
        this.distanciaInicio = distanciaInicio;
    }

    public int getDistanciaUbicado() {
        return distanciaUbicado;
    }

    public void setDistanciaUbicado(int distanciaUbicado) {
        this.distanciaUbicado = distanciaUbicado;
    }

    public String getEspera() {
        return espera;
    }

    public int getFlagProcesada() {
        return flagProcesada;
    }

    public void setFlagProcesada(int flagProcesada) {
        this.flagProcesada = flagProcesada;
    }

    public String getHoraContacto() {
        return horaContacto;
    }

    public String getHoraInicio() {
        return horaInicio;
    }

    public String getHoraTermino() {
        return horaTermino;
    }

    public int getIdDestino() {
        return idDestino;
    }

    public void setIdDestino(int idDestino) {
        this.idDestino = idDestino;
    }

    public int getIdResultado() {
        return idResultado;
    }

    public void setIdResultado(int idResultado) {
        this.idResultado = idResultado;
    }

    public int getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public String getInstruccion() {
        return instruccion;
    }

    public void setInstruccion(String instruccion) {
        this.instruccion = instruccion;
    }

    public List<BeanPeaje> getLstPeaje() {
        return lstPeaje;
    }

    public String getMsjConductor() {
        return msjConductor;
    }

    public void setMsjConductor(String msjConductor) {
        this.msjConductor = msjConductor;
    }

    public String getNumeroContacto() {
        return numeroContacto;
    }

    public void setNumeroContacto(String numeroContacto) {
        this.numeroContacto = numeroContacto;
    }

    public int getNumeroDestino() {
        return numeroDestino;
    }

    public void setNumeroDestino(int numeroDestino) {
        this.numeroDestino = numeroDestino;
    }

    public double getOrigenLat() {
        return origenLat;
    }

    public void setOrigenLat(double origenLat) {
        this.origenLat = origenLat;
    }

    public double getOrigenLong() {
        return origenLong;
    }

    public void setOrigenLong(double origenLong) {
        this.origenLong = origenLong;
    }

    public String getPasajero() {
        return pasajero;
    }

    public void setPasajero(String pasajero) {
        this.pasajero = pasajero;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }

    public double getTarifa() {
        return tarifa;
    }

    public void setTarifa(double tarifa) {
        this.tarifa = tarifa;
    }

    public int getZonaDestino() {
        return zonaDestino;
    }

    public void setZonaDestino(int zonaDestino) {
        this.zonaDestino = zonaDestino;
    }

    public int getZonaOrigen() {
        return zonaOrigen;
    }

    public void setZonaOrigen(int zonaOrigen) {
        this.zonaOrigen = zonaOrigen;
    }

    public void setIdEmpresa(int idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    /**
     * Orden de los destinos por su numero de destino.
     */
    @Override
    public int compare(BeanDestino o1, BeanDestino o2) {
        // Integer.compare gives the sign without subtracting. For 2 and 5 it returns a negative
        // value, so record 2 sorts first. A subtraction of Integer.MIN_VALUE and 1 would instead
        // wrap to a positive result.
        return Integer.compare(o1.getNumeroDestino(), o2.getNumeroDestino());
    }
}
