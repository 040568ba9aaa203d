/*
 * Full description of a service offer or service in progress, extending SDBean: client and company
 * identity, contact numbers, passenger and flight data, origin and destination addresses with
 * coordinates, scheduling date text, distances and timing, wait alerts, pricing fields, and
 * several boolean flags. Nearly every field is a read-write property whose setter stores exactly
 * what it receives, with no validation and no derived values. The destination list, the result
 * code and message, the load and courier totals and the empalme flag can only be read, and
 * continuarServicio can only be written.
 */
package com.fenlero.driver.bean;

import java.util.List;
import pe.com.sielibsdroid.bean.SDBean;

public class BeanServicioOferta extends SDBean {

    /**
     * Two separate integer wait-alert values; both default to 0, and nothing here orders or
     * relates them, so a second alert lower than the first is accepted.
     */
    private int alertaEsperaCliente;
    private int alertaEsperaCliente2;
    /**
     * An int here, while BeanServicioDet uses a boolean of the same name; it is also independent
     * of the boolean anticipadoAlMomento below.
     */
    private int anticipada;
    /**
     * There is no setter, and getBeanDestinoList returns this reference itself, so it is null
     * unless assigned elsewhere and a caller's edits change this offer.
     */
    private List<BeanDestino> beanDestinoList;
    /**
     * The client service count is held as text, so arithmetic needs a parse such as
     * Integer.parseInt, which throws NumberFormatException on non-numeric or null input.
     */
    private String cantidadServiciosCliente;
    /**
     * Celular and numeroContacto are two distinct phone strings; setting one does not change the
     * other.
     */
    private String celular;
    /**
     * The cost center code is free text; empty and null are both accepted.
     */
    private String centroCostoCodigo;
    private String clienteCargo;
    private String currencySymbol;
    /**
     * Destination coordinates are doubles with no range check; an unset pair reads as 0.0, 0.0
     * rather than null, so it cannot be told apart from a real point at those values.
     */
    private double destinoLatitud;
    private double destinoLongitud;
    private String dirDestino;
    /**
     * The number parts of the addresses sit in their own String fields, and the main address
     * strings are not combined with them here.
     */
    private String dirDestinoNumero;
    private String dirOrigen;
    private String dirOrigenNumero;
    /**
     * Distancia is a double while distanciaInicio and distanciaUbicado are ints; passing a double
     * to their setters needs a cast that truncates, so 2.9 becomes 2.
     */
    private double distancia;
    private int distanciaInicio;
    private int distanciaUbicado;
    /**
     * The service date is raw text, with no parsing or format check in this class.
     */
    private String dtfechaServicio;
    private String edadAsiento;
    /**
     * An integer status code stored unchecked; any int, including negatives, is kept.
     */
    private int flagEstado;
    /**
     * flagTarifaPlana is an int, not a boolean, and this class puts no limit on its values.
     */
    private int flagTarifaPlana;
    /**
     * The calculation method is a free-text string, and no allowed values are enforced.
     */
    private String formaCalculo;
    private int idCliente;
    private int idDestino;
    private int idEmpresa;
    private int idMotivoCierreDesplazamiento;
    /**
     * The result code and message have getters only, so they keep 0 and null unless filled without
     * this class's methods.
     */
    private int idResultado;
    /**
     * idServicio is read-write, unlike idResultado just above.
     */
    private int idServicio;
    private int idTipoPago;
    private String lineaAerea;
    private int modoReserva;
    /**
     * The amount, promotions value and service total are independent doubles, and none is derived
     * from the others here; for example, setting monto to 50.0 leaves totalServicio unchanged.
     */
    private double monto;
    /**
     * A multi-destination marker held as an int; it is not kept in step with the size of
     * beanDestinoList.
     */
    private int multidestino;
    private String nomEmpresa;
    private String nombreCompleto;
    private String numeroContacto;
    private String numeroVuelo;
    /**
     * The client observation and the internal observation are separate strings with separate
     * setters.
     */
    private String obsCliente;
    private String observacionInterna;
    private double origenLatitud;
    private double origenLongitud;
    private String pasajero;
    private String procedencia;
    /**
     * A numeric promotions value, separate from the boolean promocion flag; one can be nonzero
     * while the other is false.
     */
    private double promociones;
    private String razonSocial;
    private String refDestino;
    private String referencia;
    private String resultado;
    /**
     * The tax id is a String, so leading zeros and length are kept as given.
     */
    private String ruc;
    private String servicioUOferta;
    /**
     * A whole-number time value; a fractional time must be cast before it is passed in and loses
     * its fraction.
     */
    private int tiempo;
    /**
     * The client and reservation types are Strings, while tipoServicio and modoReserva are ints.
     */
    private String tipoCliente;
    private String tipoReserva;
    private int tipoServicio;
    /**
     * The load and courier totals are ints with getters only, unlike the double parking, toll and
     * service totals that follow.
     */
    private int totalCarga;
    private int totalCurrier;
    private double totalParqueo;
    private double totalPeaje;
    private double totalServicio;
    private boolean anticipadoAlMomento;
    /**
     * Independent of idMotivoCierreDesplazamiento: setting this flag does not set the reason id,
     * which stays 0 unless its own setter runs.
     */
    private boolean cerrarDesplazamiento;
    /**
     * Getter only; it stays false unless it is filled without this class's methods.
     */
    private boolean empalme;
    private boolean flagFotoFin;
    /**
     * The pause and end-photo flags are plain booleans that default to false until their setters
     * run.
     */
    private boolean flagPausarServicio;
    private boolean promocion;
    /**
     * Setter only; the value is stored, but this class offers no getter for it.
     */
    private int continuarServicio;

    public int getAlertaEsperaCliente() {
        return alertaEsperaCliente;
    }

    public void setAlertaEsperaCliente(int alertaEsperaCliente) {
        this.alertaEsperaCliente = alertaEsperaCliente;
    }

    public int getAlertaEsperaCliente2() {
        return alertaEsperaCliente2;
    }

    public void setAlertaEsperaCliente2(int alertaEsperaCliente2) {
        this.alertaEsperaCliente2 = alertaEsperaCliente2;
    }

    public int getAnticipada() {
        return anticipada;
    }

    public void setAnticipada(int anticipada) {
        this.anticipada = anticipada;
    }

    /**
     * Returns the stored list, not a copy, and null if none was ever assigned.
     */
    public List<BeanDestino> getBeanDestinoList() {
        return beanDestinoList;
    }

    public String getCantidadServiciosCliente() {
        return cantidadServiciosCliente;
    }

    public void setCantidadServiciosCliente(String cantidadServiciosCliente) {
        this.cantidadServiciosCliente = cantidadServiciosCliente;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getCentroCostoCodigo() {
        return centroCostoCodigo;
    }

    public void setCentroCostoCodigo(String centroCostoCodigo) {
        this.centroCostoCodigo = centroCostoCodigo;
    }

    public String getClienteCargo() {
        return clienteCargo;
    }

    public void setClienteCargo(String clienteCargo) {
        this.clienteCargo = clienteCargo;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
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

    public double getDistancia() {
        return distancia;
    }

    public void setDistancia(double distancia) {
        this.distancia = distancia;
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

    public String getDtfechaServicio() {
        return dtfechaServicio;
    }

    public void setDtfechaServicio(String dtfechaServicio) {
        this.dtfechaServicio = dtfechaServicio;
    }

    public String getEdadAsiento() {
        return edadAsiento;
    }

    public void setEdadAsiento(String edadAsiento) {
        this.edadAsiento = edadAsiento;
    }

    public int getFlagEstado() {
        return flagEstado;
    }

    public void setFlagEstado(int flagEstado) {
        this.flagEstado = flagEstado;
    }

    public int getFlagTarifaPlana() {
        return flagTarifaPlana;
    }

    public void setFlagTarifaPlana(int flagTarifaPlana) {
        this.flagTarifaPlana = flagTarifaPlana;
    }

    public String getFormaCalculo() {
        return formaCalculo;
    }

    public void setFormaCalculo(String formaCalculo) {
        this.formaCalculo = formaCalculo;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public int getIdDestino() {
        return idDestino;
    }

    public void setIdDestino(int idDestino) {
        this.idDestino = idDestino;
    }

    public int getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(int idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public int getIdMotivoCierreDesplazamiento() {
        return idMotivoCierreDesplazamiento;
    }

    public void setIdMotivoCierreDesplazamiento(int idMotivoCierreDesplazamiento) {
        this.idMotivoCierreDesplazamiento = idMotivoCierreDesplazamiento;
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

    public int getIdTipoPago() {
        return idTipoPago;
    }

    public void setIdTipoPago(int idTipoPago) {
        this.idTipoPago = idTipoPago;
    }

    public String getLineaAerea() {
        return lineaAerea;
    }

    public void setLineaAerea(String lineaAerea) {
        this.lineaAerea = lineaAerea;
    }

    public int getModoReserva() {
        return modoReserva;
    }

    public void setModoReserva(int modoReserva) {
        this.modoReserva = modoReserva;
    }

    public double getMonto() {
        return monto;
    }

    public void setMonto(double monto) {
        this.monto = monto;
    }

    public int getMultidestino() {
        return multidestino;
    }

    public void setMultidestino(int multidestino) {
        this.multidestino = multidestino;
    }

    public String getNomEmpresa() {
        return nomEmpresa;
    }

    public void setNomEmpresa(String nomEmpresa) {
        this.nomEmpresa = nomEmpresa;
    }

    public String getNombreCompleto() {
        return nombreCompleto;
    }

    public void setNombreCompleto(String nombreCompleto) {
        this.nombreCompleto = nombreCompleto;
    }

    public String getNumeroContacto() {
        return numeroContacto;
    }

    public void setNumeroContacto(String numeroContacto) {
        this.numeroContacto = numeroContacto;
    }

    public String getNumeroVuelo() {
        return numeroVuelo;
    }

    public void setNumeroVuelo(String numeroVuelo) {
        this.numeroVuelo = numeroVuelo;
    }

    public String getObsCliente() {
        return obsCliente;
    }

    public void setObsCliente(String obsCliente) {
        this.obsCliente = obsCliente;
    }

    public String getObservacionInterna() {
        return observacionInterna;
    }

    public void setObservacionInterna(String observacionInterna) {
        this.observacionInterna = observacionInterna;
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

    public String getPasajero() {
        return pasajero;
    }

    public void setPasajero(String pasajero) {
        this.pasajero = pasajero;
    }

    public String getProcedencia() {
        return procedencia;
    }

    public void setProcedencia(String procedencia) {
        this.procedencia = procedencia;
    }

    public double getPromociones() {
        return promociones;
    }

    public void setPromociones(double promociones) {
        this.promociones = promociones;
    }

    public String getRazonSocial() {
        return razonSocial;
    }

    public void setRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
    }

    public String getRefDestino() {
        return refDestino;
    }

    public void setRefDestino(String refDestino) {
        this.refDestino = refDestino;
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

    public String getRuc() {
        return ruc;
    }

    public void setRuc(String ruc) {
        this.ruc = ruc;
    }

    public String getServicioUOferta() {
        return servicioUOferta;
    }

    public void setServicioUOferta(String servicioUOferta) {
        this.servicioUOferta = servicioUOferta;
    }

    public int getTiempo() {
        return tiempo;
    }

    public void setTiempo(int tiempo) {
        this.tiempo = tiempo;
    }

    public String getTipoCliente() {
        return tipoCliente;
    }

    public void setTipoCliente(String tipoCliente) {
        this.tipoCliente = tipoCliente;
    }

    public String getTipoReserva() {
        return tipoReserva;
    }

    public void setTipoReserva(String tipoReserva) {
        this.tipoReserva = tipoReserva;
    }

    public int getTipoServicio() {
        return tipoServicio;
    }

    public void setTipoServicio(int tipoServicio) {
        this.tipoServicio = tipoServicio;
    }

    public int getTotalCarga() {
        return totalCarga;
    }

    public int getTotalCurrier() {
        return totalCurrier;
    }

    public double getTotalParqueo() {
        return totalParqueo;
    }

    public void setTotalParqueo(double totalParqueo) {
        this.totalParqueo = totalParqueo;
    }

    public double getTotalPeaje() {
        return totalPeaje;
    }

    public void setTotalPeaje(double totalPeaje) {
        this.totalPeaje = totalPeaje;
    }

    public double getTotalServicio() {
        return totalServicio;
    }

    public void setTotalServicio(double totalServicio) {
        this.totalServicio = totalServicio;
    }

    public boolean isAnticipadoAlMomento() {
        return anticipadoAlMomento;
    }

    /**
     * Independent of the int anticipada field; setting this flag does not change it.
     */
    public void setAnticipadoAlMomento(boolean anticipadoAlMomento) {
        this.anticipadoAlMomento = anticipadoAlMomento;
    }

    public boolean isCerrarDesplazamiento() {
        return cerrarDesplazamiento;
    }

    public void setCerrarDesplazamiento(boolean cerrarDesplazamiento) {
        this.cerrarDesplazamiento = cerrarDesplazamiento;
    }

    public boolean isEmpalme() {
        return empalme;
    }

    public boolean isFlagFotoFin() {
        return flagFotoFin;
    }

    public void setFlagFotoFin(boolean flagFotoFin) {
        this.flagFotoFin = flagFotoFin;
    }

    public boolean isFlagPausarServicio() {
        return flagPausarServicio;
    }

    public void setFlagPausarServicio(boolean flagPausarServicio) {
        this.flagPausarServicio = flagPausarServicio;
    }

    public boolean isPromocion() {
        return promocion;
    }

    public void setPromocion(boolean promocion) {
        this.promocion = promocion;
    }

    public void setContinuarServicio(int continuarServicio) {
        this.continuarServicio = continuarServicio;
    }
}
