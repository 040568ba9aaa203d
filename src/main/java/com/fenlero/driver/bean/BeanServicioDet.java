/*
 * Detail record for one service: addresses and date text; ids for the service, client, driver,
 * company and mobile; origin, destination and reading coordinates; zones; payment and service type
 * codes; reservation mode; notification flags; passenger data; and money totals. The addresses,
 * date, service id and origin coordinates are read-write, and every other field has only a setter,
 * so this class writes them but never reads them back. No total is computed here, so keeping
 * totalServicio consistent with the partial totals is up to whoever sets them.
 */
package com.fenlero.driver.bean;

public class BeanServicioDet {

    private String dirDestino;
    private String dirOrigen;
    /**
     * The service date is raw text, with no format checked or parsed here.
     */
    private String dtfechaServicio;
    private int idServicio;
    private double origenLatitud;
    private double origenLongitud;
    /**
     * Boolean here, while BeanServicioOferta keeps a field of the same name as an int.
     */
    private boolean anticipada;
    private String centroCostoCodigo;
    private double destinoLatitud;
    private double destinoLongitud;
    /**
     * Integer status flag with no range check; an unset value reads as 0.
     */
    private int flagEstado;
    private int idCliente;
    /**
     * The driver id is a String while the client and company ids are ints, matching the String
     * driver id in the request beans.
     */
    private String idConductor;
    private int idEmpresa;
    private String idMovil;
    private int idTipoPago;
    /**
     * A third coordinate pair beside origin and destination, with the same double precision and no
     * range check; a latitude outside -90 to 90 is stored unchanged.
     */
    private double lecturaLatitud;
    private double lecturaLongitud;
    private int modoReserva;
    private boolean notificarCliente;
    private boolean notificarConductor;
    private String nroVale;
    private String observacion;
    private String pasajero;
    private String telefono;
    private int tipoServicio;
    /**
     * Spelled totalCourier and typed double here, while BeanServicioOferta reads an int named
     * totalCurrier.
     */
    private double totalCourier;
    private double totalExtras;
    private double totalOtro;
    private double totalParqueo;
    private double totalPeaje;
    /**
     * Stored as given: setting the partial totals above does not update it, and setting it does
     * not split it into them.
     */
    private double totalServicio;
    /**
     * Zone codes are plain ints that default to 0 when never set.
     */
    private int zonaDestino;
    private int zonaOrigen;

    public String getDirDestino() {
        return dirDestino;
    }

    public void setDirDestino(String dirDestino) {
        this.dirDestino = dirDestino;
    }

    public String getDirOrigen() {
        return dirOrigen;
    }

    public void setDirOrigen(String dirOrigen) {
        this.dirOrigen = dirOrigen;
    }

    public String getDtfechaServicio() {
        return dtfechaServicio;
    }

    public void setDtfechaServicio(String dtfechaServicio) {
        this.dtfechaServicio = dtfechaServicio;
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

    public void setAnticipada(boolean anticipada) {
        this.anticipada = anticipada;
    }

    public void setCentroCostoCodigo(String centroCostoCodigo) {
        this.centroCostoCodigo = centroCostoCodigo;
    }

    public void setDestinoLatitud(double destinoLatitud) {
        this.destinoLatitud = destinoLatitud;
    }

    public void setDestinoLongitud(double destinoLongitud) {
        this.destinoLongitud = destinoLongitud;
    }

    public void setFlagEstado(int flagEstado) {
        this.flagEstado = flagEstado;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public void setIdEmpresa(int idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public void setIdMovil(String idMovil) {
        this.idMovil = idMovil;
    }

    public void setIdTipoPago(int idTipoPago) {
        this.idTipoPago = idTipoPago;
    }

    public void setLecturaLatitud(double lecturaLatitud) {
        this.lecturaLatitud = lecturaLatitud;
    }

    public void setLecturaLongitud(double lecturaLongitud) {
        this.lecturaLongitud = lecturaLongitud;
    }

    public void setModoReserva(int modoReserva) {
        this.modoReserva = modoReserva;
    }

    public void setNotificarCliente(boolean notificarCliente) {
        this.notificarCliente = notificarCliente;
    }

    public void setNotificarConductor(boolean notificarConductor) {
        this.notificarConductor = notificarConductor;
    }

    public void setNroVale(String nroVale) {
        this.nroVale = nroVale;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public void setPasajero(String pasajero) {
        this.pasajero = pasajero;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public void setTipoServicio(int tipoServicio) {
        this.tipoServicio = tipoServicio;
    }

    public void setTotalCourier(double totalCourier) {
        this.totalCourier = totalCourier;
    }

    public void setTotalExtras(double totalExtras) {
        this.totalExtras = totalExtras;
    }

    public void setTotalOtro(double totalOtro) {
        this.totalOtro = totalOtro;
    }

    public void setTotalParqueo(double totalParqueo) {
        this.totalParqueo = totalParqueo;
    }

    public void setTotalPeaje(double totalPeaje) {
        this.totalPeaje = totalPeaje;
    }

    public void setTotalServicio(double totalServicio) {
        this.totalServicio = totalServicio;
    }

    public void setZonaDestino(int zonaDestino) {
        this.zonaDestino = zonaDestino;
    }

    public void setZonaOrigen(int zonaOrigen) {
        this.zonaOrigen = zonaOrigen;
    }
}
