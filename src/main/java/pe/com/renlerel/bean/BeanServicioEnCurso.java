/*
 * Holds the state of one in-progress service as a mutable bean: origin and destination addresses
 * and coordinates, the assigned driver and vehicle, charge totals, destination lists and status
 * flags. Values arrive either one by one through the setters or in bulk through copiarValores.
 * That method merges a response object and a detail object, and it also reads client company data
 * through DaoMaestros. Every other method is a plain getter or setter with no validation, so any
 * value is stored as given, including null, negative or out-of-range numbers. BeanStatusService
 * carries one of these beans in its servicio field.
 */
package pe.com.renlerel.bean;

import android.content.Context;

import java.util.List;

import pe.com.sielibsdroid.bean.SDBean;
import pe.com.renlerel.bean.conductor.BeanConductor;
import pe.com.renlerel.bean.promocion.BeanPromocion;
import pe.com.renlerel.dao.DaoMaestros;

/**
 * String fields initialised with "" return an empty string until set. idConductor, placa, color,
 * currencySymbol and the other uninitialised references return null instead, so callers reading
 * them must handle both cases. Numeric fields start at zero and booleans at false.
 */
public class BeanServicioEnCurso extends SDBean {

    private int idServicio;
    private int idCliente;
    private int idEmpresa;
    private int idTipoPago;
    /**
     * Single destination address, kept apart from the destination lists below; copiarValores fills
     * it from the detail object regardless of how many entries destinos holds.
     */
    private String dirDestino = "";
    private String dirOrigen = "";
    private String dirOrigenNumero = "";
    private double origenLatitud;
    private double origenLongitud;
    private double destinoLatitud;
    private double destinoLongitud;
    private double distancia;
    private double totalServicio;
    private double totalPagar;
    private double totalPeaje;
    private double totalParqueo;
    private double totalEspera;
    /**
     * Waiting time is kept as text, unlike the numeric totalEspera, and it starts as "" rather
     * than null.
     */
    private String totalMinutosEspera = "";
    private double totalOtro;
    private double totalExtras;
    private String referencia = "";
    private double monto;
    /**
     * Driver and vehicle identifiers are Strings, unlike the int client, company and service
     * identifiers; copiarValores takes both from the response object.
     */
    private String idConductor;
    private String placa;
    private int flagEstado;
    private int tiempo;
    private int idDestino;
    /**
     * Explicitly zero, and it stays 0 until setIdResultado is called, since copiarValores does not
     * touch it.
     */
    private int idResultado = 0;
    private String idMovil;
    private String tipovehiculo;
    private double latitudConductor;
    private double longitudConductor;
    private String celular = "";
    private String colorHex = "";
    private String color;
    /**
     * Not filled by copiarValores; it stays null unless setPromocion is called.
     */
    private BeanPromocion promocion;
    private double rating;
    private boolean isPreasignado;
    private String resultado = "";
    private String currencySymbol;
    private String formaCalculo;
    private String nombreCompleto = "";
    private String nomEmpresa = "";
    private String tipoCliente = "";
    private String stringFlagPagoVisa = "";
    /**
     * destinos and beanDestinoList share an element type but are separate fields. copiarValores
     * fills only destinos, so beanDestinoList stays null unless it is set through its own setter.
     */
    private List<BeanDestinoServicio> destinos;
    private List<BeanDestinoServicio> beanDestinoList;
    private boolean isMultidestino;
    private BeanConductor conductor;
    /**
     * Holds BeanDestino elements, a different type from the two lists above; only its setter
     * populates it.
     */
    private List<BeanDestino> listBeanDestino;
    private String urlCarro;
    private String fechaHoraEstados = "";
    private String grupo;
    /**
     * Separate from idDestino. copiarValores sets idDestino from the response and leaves this
     * field at 0.
     */
    private int idDestinoActual;
    private boolean anticipadoalmomento;
    private int tipoServicio;
    private double dsctoAeropuerto;
    private boolean factura;
    /**
     * Kept as a plain string; nothing in this class derives it from idServicio.
     */
    private String idEncriptado;

    /**
     * Dates are plain strings with no parsing or format check. copiarValores sets only
     * dtfechaServicio, so fechaInicio and fechaTermino stay "" until they are set.
     */
    private String fechaInicio = "";
    private String fechaTermino = "";
    private String dtfechaServicio = "";
    private boolean isEmpalme;
    private boolean isPorTiempo;
    /**
     * Not touched by copiarValores; it stays null until setServicioXTerminar is called.
     */
    private BeanServicioPorTerminar servicioXTerminar;

    /**
     * Marked deprecated. Fills this bean from two sources. The service response supplies the
     * identifiers, driver, vehicle, discounted price, distance, time, rating, currency and
     * destination list. The detail object supplies the client, company, payment type, addresses,
     * coordinates, reference, service type and date. context is used only to build DaoMaestros.
     * Fields neither source covers, such as totalPagar, flagEstado or conductor, keep their
     * current values, so calling this on a reused instance can mix old and new data. A null
     * rptaServicio or det throws NullPointerException at the first setDefaults call.
     */
    @Deprecated
    public void copiarValores(Context context, BeanRptaServicio rptaServicio,
                              BeanServicioDet det) {

        // setDefaults runs on both sources before any getter is read, so every copied value
        // reflects what those objects hold after that call. The calls act on the caller's own
        // objects.
        rptaServicio.setDefaults();
        det.setDefaults();

        // Each setter writes a different field and none reads another field, so no step here
        // depends on the order of these assignments.
        this.setUrlCarro(rptaServicio.getUrlCarro());
        this.setIdServicio(rptaServicio.getIdServicio());
        this.setIdCliente(det.getIdCliente());
        this.setIdEmpresa(det.getIdEmpresa());
        this.setIdTipoPago(det.getIdTipoPago());
        this.setDirDestino(det.getDirDestino());
        this.setDirOrigen(det.getDirOrigen());
        this.setDirOrigenNumero(det.getDirOrigenNumero());
        this.setTipoServicio(det.getTipoServicio());
        this.setOrigenLatitud(det.getOrigenLatitud());
        this.setOrigenLongitud(det.getOrigenLongitud());
        this.setDestinoLatitud(det.getDestinoLatitud());
        this.setDestinoLongitud(det.getDestinoLongitud());
        this.setReferencia(det.getReferencia());
        // The contact number comes from the response's getTelefonoMovil, not from the detail
        // object.
        this.setCelular(rptaServicio.getTelefonoMovil());
        // totalServicio takes the discounted amount from the response; totalPagar and monto are
        // left unchanged.
        this.setTotalServicio(rptaServicio.getMontocondescuento());
        this.setNombreCompleto(rptaServicio.getNombreCompleto());
        this.setEmpalme(det.isEmpalme());
        // Builds a DaoMaestros and calls fnListarClienteApp for the company name, then repeats
        // both steps for the client type. If fnListarClienteApp returns null, the chained getter
        // throws NullPointerException and every field assigned after this line stays unset.
        this.setNomEmpresa(new DaoMaestros(context).fnListarClienteApp().
                getNomEmpresa());
        this.setTipoCliente(new DaoMaestros(context).fnListarClienteApp().
                getTipoCliente());
        // Distance and time are taken from the response; they are not computed from the
        // coordinates stored above.
        this.setDistancia(rptaServicio.getDistancia());
        this.setTiempo(rptaServicio.getTiempo());
        this.setDtfechaServicio(det.getDtfechaServicio());
        this.setColor(rptaServicio.getColor());
        this.setTipovehiculo(rptaServicio.getTipovehiculo());
        this.setPlaca(rptaServicio.getPlaca());
        this.setIdConductor(rptaServicio.getIdConductor());
        this.setIdMovil(rptaServicio.getIdMovil());
        this.setIdDestino(rptaServicio.getIdDestino());
        // The driver position comes from the response, alongside the driver and vehicle
        // identifiers copied just before it.
        this.setLatitudConductor(rptaServicio.getLatitudConductor());
        this.setLongitudConductor(rptaServicio.getLongitudConductor());
        this.setRating(rptaServicio.getRating());
        this.setCurrencySymbol(rptaServicio.getCurrencySymbol());
        this.setFormaCalculo(rptaServicio.getFormaCalculo());
        // setDestinos keeps the list object it receives without copying it, so later changes to
        // that list show through getDestinos.
        this.setDestinos(rptaServicio.getDestinos());
    }

    private void subObtener() {
    }

    /**
     * Boolean properties use an is-prefixed field and getter, but the setter drops the prefix. The
     * same pattern applies to setPreasignado, setEmpalme and setMultidestino.
     */
    public boolean isPorTiempo() {
        return isPorTiempo;
    }

    public void setPorTiempo(boolean porTiempo) {
        isPorTiempo = porTiempo;
    }

    public BeanServicioPorTerminar getServicioXTerminar() {
        return servicioXTerminar;
    }

    public void setServicioXTerminar(BeanServicioPorTerminar servicioXTerminar) {
        this.servicioXTerminar = servicioXTerminar;
    }

    public boolean isPreasignado() {
        return isPreasignado;
    }

    public void setPreasignado(boolean preasignado) {
        isPreasignado = preasignado;
    }

    public boolean isEmpalme() {
        return isEmpalme;
    }

    public void setEmpalme(boolean empalme) {
        isEmpalme = empalme;
    }

    public double getTotalExtras() {
        return totalExtras;
    }

    public void setTotalExtras(double totalExtras) {
        this.totalExtras = totalExtras;
    }

    /**
     * Returns "" until set, because the field starts empty; copiarValores stores whatever
     * getTelefonoMovil returns, null included.
     */
    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * color and colorHex are independent fields. copiarValores fills only color, so this returns
     * "" unless setColorHex was called.
     */
    public String getColorHex() {
        return colorHex;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    /**
     * Returns null unless setConductor was called. copiarValores stores the driver's identifier
     * and position in separate fields and never sets this object.
     */
    public BeanConductor getConductor() {
        return conductor;
    }

    public void setConductor(BeanConductor conductor) {
        this.conductor = conductor;
    }

    /**
     * May be null: the field has no initial value, and copiarValores copies whatever the response
     * holds.
     */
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

    public boolean isMultidestino() {
        return isMultidestino;
    }

    public void setMultidestino(boolean multidestino) {
        isMultidestino = multidestino;
    }

    public double getDestinoLongitud() {
        return destinoLongitud;
    }

    public void setDestinoLongitud(double destinoLongitud) {
        this.destinoLongitud = destinoLongitud;
    }

    /**
     * Returns the stored list itself, so callers can change this bean's destinations through it;
     * it is null until set.
     */
    public List<BeanDestinoServicio> getDestinos() {
        return destinos;
    }

    public void setDestinos(List<BeanDestinoServicio> destinos) {
        this.destinos = destinos;
    }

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

    public String getDtfechaServicio() {
        return dtfechaServicio;
    }

    public void setDtfechaServicio(String dtfechaServicio) {
        this.dtfechaServicio = dtfechaServicio;
    }

    public String getFechaHoraEstados() {
        return fechaHoraEstados;
    }

    public void setFechaHoraEstados(String fechaHoraEstados) {
        this.fechaHoraEstados = fechaHoraEstados;
    }

    public String getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public String getFechaTermino() {
        return fechaTermino;
    }

    public void setFechaTermino(String fechaTermino) {
        this.fechaTermino = fechaTermino;
    }

    /**
     * Defaults to 0; only setFlagEstado changes it, since copiarValores leaves it alone.
     */
    public int getFlagEstado() {
        return flagEstado;
    }

    public void setFlagEstado(int flagEstado) {
        this.flagEstado = flagEstado;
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

    public String getIdConductor() {
        return idConductor;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    /**
     * Set by copiarValores from the response; kept apart from idDestinoActual, which it never
     * updates.
     */
    public int getIdDestino() {
        return idDestino;
    }

    public void setIdDestino(int idDestino) {
        this.idDestino = idDestino;
    }

    public int getIdDestinoActual() {
        return idDestinoActual;
    }

    public void setIdDestinoActual(int idDestinoActual) {
        this.idDestinoActual = idDestinoActual;
    }

    public int getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(int idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public String getIdMovil() {
        return idMovil;
    }

    public void setIdMovil(String idMovil) {
        this.idMovil = idMovil;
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

    public int getIdTipoPago() {
        return idTipoPago;
    }

    public void setIdTipoPago(int idTipoPago) {
        this.idTipoPago = idTipoPago;
    }

    /**
     * The driver position defaults to 0.0 for both coordinates and changes only through these
     * setters or copiarValores.
     */
    public double getLatitudConductor() {
        return latitudConductor;
    }

    public void setLatitudConductor(double latitudConductor) {
        this.latitudConductor = latitudConductor;
    }

    public List<BeanDestino> getListBeanDestino() {
        return listBeanDestino;
    }

    public void setListBeanDestino(List<BeanDestino> listBeanDestino) {
        this.listBeanDestino = listBeanDestino;
    }

    public double getLongitudConductor() {
        return longitudConductor;
    }

    public void setLongitudConductor(double longitudConductor) {
        this.longitudConductor = longitudConductor;
    }

    /**
     * copiarValores fills this from the client record returned by DaoMaestros, not from either of
     * its arguments.
     */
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

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    /**
     * Separate from totalServicio and totalPagar; no method here derives one from another, so each
     * must be set on its own.
     */
    public double getMonto() {
        return monto;
    }

    public void setMonto(double monto) {
        this.monto = monto;
    }

    public BeanPromocion getPromocion() {
        return promocion;
    }

    public void setPromocion(BeanPromocion promocion) {
        this.promocion = promocion;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    /**
     * A text result held apart from the numeric idResultado; setting one does not update the
     * other.
     */
    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }

    /**
     * A flag kept as a string that starts as ""; no conversion to a boolean happens here.
     */
    public String getStringFlagPagoVisa() {
        return stringFlagPagoVisa;
    }

    public void setStringFlagPagoVisa(String stringFlagPagoVisa) {
        this.stringFlagPagoVisa = stringFlagPagoVisa;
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

    public String getTipovehiculo() {
        return tipovehiculo;
    }

    public void setTipovehiculo(String tipovehiculo) {
        this.tipovehiculo = tipovehiculo;
    }

    public double getTotalEspera() {
        return totalEspera;
    }

    public void setTotalEspera(double totalEspera) {
        this.totalEspera = totalEspera;
    }

    public String getTotalMinutosEspera() {
        return totalMinutosEspera;
    }

    public void setTotalMinutosEspera(String totalMinutosEspera) {
        this.totalMinutosEspera = totalMinutosEspera;
    }

    public double getTotalOtro() {
        return totalOtro;
    }

    public void setTotalOtro(double totalOtro) {
        this.totalOtro = totalOtro;
    }

    /**
     * totalPeaje, totalParqueo, totalEspera, totalOtro and totalExtras are stored independently.
     * totalPagar is not recomputed when any of them changes, so callers must keep it consistent
     * themselves.
     */
    public double getTotalPagar() {
        return totalPagar;
    }

    public void setTotalPagar(double totalPagar) {
        this.totalPagar = totalPagar;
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

    /**
     * Only this setter fills the list; copiarValores writes to destinos instead.
     */
    public List<BeanDestinoServicio> getBeanDestinoList() {
        return beanDestinoList;
    }

    public void setBeanDestinoList(List<BeanDestinoServicio> beanDestinoList) {
        this.beanDestinoList = beanDestinoList;
    }

    public String getUrlCarro() {
        return urlCarro;
    }

    public void setUrlCarro(String urlCarro) {
        this.urlCarro = urlCarro;
    }

    public boolean isFactura() {
        return factura;
    }

    public void setFactura(boolean factura) {
        this.factura = factura;
    }

    public String getGrupo() {
        return grupo;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

    public boolean isAnticipadoalmomento() {
        return anticipadoalmomento;
    }

    public void setAnticipadoalmomento(boolean anticipadoalmomento) {
        this.anticipadoalmomento = anticipadoalmomento;
    }

    /**
     * Copied from the detail object by copiarValores; the numeric codes are not interpreted in
     * this class.
     */
    public int getTipoServicio() {
        return tipoServicio;
    }

    public void setTipoServicio(int tipoServicio) {
        this.tipoServicio = tipoServicio;
    }

    /**
     * Not applied to any total in this class; defaults to 0.0.
     */
    public double getDsctoAeropuerto() {
        return dsctoAeropuerto;
    }

    public void setDsctoAeropuerto(double dsctoAeropuerto) {
        this.dsctoAeropuerto = dsctoAeropuerto;
    }

    public String getIdEncriptado() {
        return idEncriptado;
    }

    public void setIdEncriptado(String idEncriptado) {
        this.idEncriptado = idEncriptado;
    }
}
