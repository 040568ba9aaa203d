/*
 * Holds the data of one service record as a mutable bean. The no-argument constructor fills most
 * String fields with empty strings and takes the service-type and payment-type ids from two static
 * defaults. Every other member is a plain getter or setter that reads or writes one field, with no
 * validation and no link between fields. Fields the constructor does not touch keep Java defaults,
 * so some Strings start as null and others as "". Two deprecated helpers work out whether the
 * origin or the destination is missing from the address text and coordinates; the destination
 * check also reads a string resource through the application context.
 */
package pe.com.renlerel.bean;

import java.util.ArrayList;
import java.util.List;

import pe.com.sielibsdroid.SieMultiDexApplication;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.courier.BeanCourierDetalle;
import pe.com.renlerel.bean.price.BeanPrice;
import pe.com.renlerel.bean.promocion.BeanPromocion;

/**
 * Extends BeanServicioDetPrecio with the fields below. Callers can set values in any order,
 * because no setter depends on another field having been set first.
 */
public class BeanServicioDet extends BeanServicioDetPrecio {

	public BeanCourierDetalle getCourierDetalle() {
		return courierDetalle;
	}

	public void setCourierDetalle(BeanCourierDetalle courierDetalle) {
		this.courierDetalle = courierDetalle;
	}

	public BeanRecargoHorario getRecargoReserva() {
		return recargoReserva;
	}

	public void setRecargoReserva(BeanRecargoHorario recargoReserva) {
		this.recargoReserva = recargoReserva;
	}

	/**
	 * This field is public and also has a getter and setter, so code may change it either directly
	 * or through the setter, and both reach the same reference. It is null until assigned.
	 */
	public BeanCourierDetalle courierDetalle;

	/**
	 * Not set by the constructor, so it is null until setRecargoReserva is called; callers reading
	 * it must handle null.
	 */
	private BeanRecargoHorario recargoReserva;

	/**
	 * A byte that defaults to 0 until setBanco is called.
	 */
	private byte banco;

	public boolean isPorTiempo() {
		return isPorTiempo;
	}

	public void setPorTiempo(boolean isPorTiempo) {
		this.isPorTiempo = isPorTiempo;
	}

	public boolean isEmpalme() {
		return isEmpalme;
	}

	public void setEmpalme(boolean isEmpalme) {
		this.isEmpalme = isEmpalme;
	}

	/**
	 * Both flags start false; isPorTiempo() and isEmpalme() return these fields as stored.
	 */
	private boolean isPorTiempo;

	private boolean isEmpalme;

	/**
	 * Null until setBeanPrice stores a reference; the bean keeps whatever object it is given.
	 */
	private BeanPrice beanPrice;

	/**
	 * The constructor sets this to "A". It is the only field given a non-empty String default.
	 */
	private String _app;

	private boolean aireAcondicionado;

	private boolean maleteraAmplia;

	private boolean anticipadoAlMomento;

	private boolean anticipada;

	/**
	 * Starts as "" in the constructor, while campoXml just below has no initializer and starts
	 * null, so the two need different empty checks.
	 */
	private String campos;

	private String campoXml;

	private String centroCostoCodigo;

	private String numeroReferencia;

	private String clienteCargo;

	private String cortesiaCodigo;

	/**
	 * cortesiaMonto is set to 0.0 explicitly in the constructor, but descuento below relies on the
	 * Java default of 0.0.
	 */
	private double cortesiaMonto;

	private String creacionUsuario;

	private double descuento;

	/**
	 * Destination coordinates default to 0.0. servicioSinDestino treats an exact 0.0 in either one
	 * as "no destination".
	 */
	private double destinoLatitud;

	private double destinoLongitud;

	/**
	 * Not initialized by the constructor, so it is null rather than "" on a new bean.
	 */
	private String detalleEnvioCourrier;

	private String dirDestino;

	private String dirDestinoDistrito;

	private String dirDestinoEspecificacion;

	private String dirDestinoNumero;

	private String dirOrigen;

	private String dirOrigenDistrito;

	private String dirOrigenEspecificacion;

	private String dirOrigenNumero;

	/**
	 * distanciaMetros and kilometraje, further down, are separate doubles; nothing here converts
	 * or syncs one into the other.
	 */
	private double distanciaMetros;

	/**
	 * The date-like values are kept as plain Strings, and the constructor defaults each to "". The
	 * bean does no parsing or format checking.
	 */
	private String dtcreacionFecha;

	private String dtfechaOperacion;

	private String dtfechaServicio;

	private String dtmodificoFecha;

	/**
	 * Has no constructor default, so it is null until set.
	 */
	private String edadAsiento;

	private String email;

	/**
	 * Status is a byte that defaults to 0. The bean gives no meaning to its values.
	 */
	private byte estado;

	private String fechaAnulado;

	private String fechaAnuladoOperador;

	private String fechaAsignado;

	private String fechaContacto;

	private String fechaInicio;

	private String fechaLectura;

	private String fechaLlegada;

	private String fechaTermino;

	private boolean factura;

	/**
	 * Both hour fields are shorts that default to 0, so setters accept only values from -32768 to
	 * 32767 without a cast at the call site.
	 */
	private short horaInterurbano;

	private short horaUrbano;

	/**
	 * An int that defaults to 0, with its own getter and setter pair.
	 */
	private int i040_Visita;

	private int idPromoActivacion;

	/**
	 * idEmpresa and idCompany further down are two separate int fields that both default to 0;
	 * setting one does not change the other.
	 */
	private int idEmpresa;

	private int idCentroCosto;

	private int idCliente;

	/**
	 * idConductor and idMovil are Strings left null by the constructor, unlike the int id fields
	 * around them, which start at 0.
	 */
	private String idConductor;

	private String idMovil;

	private int idPasajero;

	/**
	 * Null on a new bean; no default is assigned.
	 */
	private String idToken;

	private int idDestino;

	private int idServicio;

	/**
	 * A public static field that is not final, so any code can reassign it. The constructor reads
	 * its current value, so a change affects only beans created afterwards. With the value shown,
	 * a new bean has tipoServicio 10.
	 */
	public static int TIPO_SERVICIO_DEFAULT = 10;

	/**
	 * A byte constant that the constructor widens into the int field idTipoPago. It is not final
	 * either, so later reassignment changes the default for beans built after it.
	 */
	public static byte TIPO_PAGO_DEFAULT = 1;

	/**
	 * Starts at TIPO_PAGO_DEFAULT (1 as declared) instead of 0.
	 */
	private int idTipoPago;

	private int idCompany;



	private String imei;

	/**
	 * instruccion stays null by default, while observacion and obsLiquidacion are set to "".
	 */
	private String instruccion;

	private String lineaAerea;

	private double kilometraje;

	private String modificoUsuario;

	/**
	 * modoReserva and motivoCancelado are bytes that default to 0.
	 */
	private byte modoReserva;

	private byte motivoCancelado;

	/**
	 * motivoTraslado and nombreContactoDestino have no constructor default and start null.
	 */
	private String motivoTraslado;

	private String nombreContactoDestino;

	private int nroOperacion;

	private String nroVale;

	/**
	 * An int count that defaults to 0. It is stored separately from lstEdadCarSeat, so the two are
	 * not kept the same size.
	 */
	private int numAsientoNino;

	private String numeroContacto;

	private String numeroVuelo;

	private String obsLiquidacion;

	private String observacion;

	/**
	 * Origin coordinates default to 0.0. servicioSinOrigen treats an exact 0.0 in either one as
	 * "no origin", and servicioSinDestino compares them with the destination coordinates.
	 */
	private double origenLatitud;

	private double origenLongitud;

	private String pasajero;

	private String pinSeguridad;

	private String procedenciaVuelo;

	/**
	 * Null until setPromocion is called.
	 */
	private BeanPromocion promocion;

	private String razonSocial;

	private String referencia;

	private String referenciaDestino;

	private int rol;

	private String ruc;

	private String telefono;

	/**
	 * The two contact-phone fields are left null, while telefono is set to "" by the constructor.
	 */
	private String telefonoContactoDestino;

	private String telefonoContactoOrigen;

	/**
	 * Set from TIPO_SERVICIO_DEFAULT in the constructor. tipoVehiculo below has no default and
	 * starts at 0.
	 */
	private int tipoServicio;

	private int tipoVehiculo;

	private String tipoVuelo;

	/**
	 * Every total* field is a double that starts at 0.0. The bean does not sum them into
	 * totalPagar or totalServicio; callers must set each one.
	 */
	private double totalAbono;

	private double totalAireAcondicionado;

	private double totalCarSeat;

	private double totalCarga;

	private double totalCredito;

	private double totalDesplazamiento;

	private double totalDesvio;

	private double totalEfectivo;

	private double totalEspera;

	private double totalOfertado;

	private double totalOtro;

	private double totalPagar;

	private double totalParqueo;

	private double totalPeaje;

	private double totalServicio;

	private double totalVale;

	private String usuarioDespachador;

	private String usuarioOperador;

	private int zonaDestino;

	private int zonaOrigen;

	/**
	 * The accessors for this field are isAeropuerto() and setAeropuerto(boolean). dsctoAeropuerto
	 * is a separate double that is not tied to this flag.
	 */
	private boolean isAeropuerto;

	private double dsctoAeropuerto;

	/**
	 * retorno defaults to false. fechaHoraRetorno and rutina have no default and start null, so a
	 * false retorno does not guarantee those two are empty.
	 */
	private boolean retorno;
	private String fechaHoraRetorno;
	private ArrayList<String> rutina;

	/**
	 * oferta and multidestino start false and are changed only through their setters.
	 */
	private boolean oferta;

	private boolean multidestino;
	
	/**
	 * These five flags all default to false. sinDestino is only stored here; servicioSinDestino()
	 * works its answer out from the addresses and coordinates and never reads this field.
	 */
	private boolean revisado;
	private boolean valeEfectivo;
	private boolean sinDestino;
	private boolean notificarConductor;
	private boolean notificarCliente;
	
	
	/**
	 * Returns the field as stored; it holds "A" unless set_app has replaced it, possibly with
	 * null.
	 */
	public String get_app() {
		return _app;
	}

	public void set_app(String _app) {
		this._app = _app;
	}

	/**
	 * super() runs first, then the defaults below are assigned. Any field not listed here keeps
	 * its Java default: null for objects, 0 for numbers, false for booleans.
	 */
	public BeanServicioDet() {
		super();

		// Gives _app its starting value "A".
		_app = "A";

		// anticipada is set to false here, which matches the Java default for a boolean.
		anticipada = false;

		campos = "";

		centroCostoCodigo = "";

		this.clienteCargo = "";

		this.cortesiaCodigo = "";

		this.cortesiaMonto = 0.0;

		this.creacionUsuario = "";



		dirDestino = "";

		dirDestinoDistrito = "";

		dirDestinoEspecificacion = "";

		dirDestinoNumero = "";

		dirOrigen = "";

		dirOrigenDistrito = "";

		dirOrigenEspecificacion = "";

		dirOrigenNumero = "";

		dtcreacionFecha = "";

		dtfechaOperacion = "";

		dtfechaServicio = "";

		dtmodificoFecha = "";

		email = "";

		fechaAnulado = "";

		fechaAnuladoOperador = "";

		fechaAsignado = "";

		fechaContacto = "";

		fechaInicio = "";

		fechaLectura = "";

		fechaLlegada = "";

		fechaTermino = "";

		// Explicitly 0, the same as the Java default; idCliente and other ids are not assigned
		// here and are also 0.
		idCentroCosto = 0;

		// The byte constant widens to int on assignment, so with the declared value idTipoPago
		// becomes 1.
		idTipoPago = TIPO_PAGO_DEFAULT;

		imei = "";

		lineaAerea = "";

		modificoUsuario = "";

		nroVale = "";

		numeroContacto = "";

		numeroReferencia = "";

		numeroVuelo = "";

		obsLiquidacion = "";

		observacion = "";

		pasajero = "";

		pinSeguridad = "";

		procedenciaVuelo = "";

		razonSocial = "";

		referencia = "";

		referenciaDestino = "";

		ruc = "";

		telefono = "";

		// Copies the static default at construction time; with the declared value a new bean has
		// tipoServicio 10.
		tipoServicio = TIPO_SERVICIO_DEFAULT;

		tipoVuelo = "";

		usuarioDespachador = "";

		usuarioOperador = "";
	}

	/// inicio get set

	public byte getBanco() {
		// Returns the raw byte; 0 means setBanco has not been called, or was called with 0.
		return banco;
	}

	public void setBanco(byte banco) {
		this.banco = banco;
	}

	public BeanPrice getBeanPrice() {
		return beanPrice;
	}

	public void setBeanPrice(BeanPrice beanPrice) {
		this.beanPrice = beanPrice;
	}

	public String getCampoXml() {
		return campoXml;
	}

	public void setCampoXml(String campoXml) {
		this.campoXml = campoXml;
	}

	public String getCampos() {
		return campos;
	}

	public void setCampos(String campos) {
		this.campos = campos;
	}

	public String getCentroCostoCodigo() {
		return centroCostoCodigo;
	}

	public void setCentroCostoCodigo(String centroCostoCodigo) {
		this.centroCostoCodigo = centroCostoCodigo;
	}

	public String getNumeroReferencia() {
		return numeroReferencia;
	}

	public void setNumeroReferencia(String numeroReferencia) {
		this.numeroReferencia = numeroReferencia;
	}

	public String getClienteCargo() {
		return clienteCargo;
	}

	public void setClienteCargo(String clienteCargo) {
		this.clienteCargo = clienteCargo;
	}

	public String getCortesiaCodigo() {
		return cortesiaCodigo;
	}

	public void setCortesiaCodigo(String cortesiaCodigo) {
		this.cortesiaCodigo = cortesiaCodigo;
	}

	public double getCortesiaMonto() {
		return cortesiaMonto;
	}

	public void setCortesiaMonto(double cortesiaMonto) {
		this.cortesiaMonto = cortesiaMonto;
	}

	public String getCreacionUsuario() {
		return creacionUsuario;
	}

	public void setCreacionUsuario(String creacionUsuario) {
		this.creacionUsuario = creacionUsuario;
	}

	public double getDescuento() {
		return descuento;
	}

	public void setDescuento(double descuento) {
		this.descuento = descuento;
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

	public String getDetalleEnvioCourrier() {
		return detalleEnvioCourrier;
	}

	public void setDetalleEnvioCourrier(String detalleEnvioCourrier) {
		this.detalleEnvioCourrier = detalleEnvioCourrier;
	}

	public String getDirDestino() {
		return dirDestino;
	}

	public void setDirDestino(String dirDestino) {
		this.dirDestino = dirDestino;
	}

	public String getDirDestinoDistrito() {
		return dirDestinoDistrito;
	}

	public void setDirDestinoDistrito(String dirDestinoDistrito) {
		this.dirDestinoDistrito = dirDestinoDistrito;
	}

	public String getDirDestinoEspecificacion() {
		return dirDestinoEspecificacion;
	}

	public void setDirDestinoEspecificacion(String dirDestinoEspecificacion) {
		this.dirDestinoEspecificacion = dirDestinoEspecificacion;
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

	public String getDirOrigenDistrito() {
		return dirOrigenDistrito;
	}

	public void setDirOrigenDistrito(String dirOrigenDistrito) {
		this.dirOrigenDistrito = dirOrigenDistrito;
	}

	public String getDirOrigenEspecificacion() {
		return dirOrigenEspecificacion;
	}

	public void setDirOrigenEspecificacion(String dirOrigenEspecificacion) {
		this.dirOrigenEspecificacion = dirOrigenEspecificacion;
	}

	public String getDirOrigenNumero() {
		return dirOrigenNumero;
	}

	public void setDirOrigenNumero(String dirOrigenNumero) {
		this.dirOrigenNumero = dirOrigenNumero;
	}

	public double getDistanciaMetros() {
		return distanciaMetros;
	}

	public void setDistanciaMetros(double distanciaMetros) {
		this.distanciaMetros = distanciaMetros;
	}

	public String getDtcreacionFecha() {
		return dtcreacionFecha;
	}

	public void setDtcreacionFecha(String dtcreacionFecha) {
		this.dtcreacionFecha = dtcreacionFecha;
	}

	public String getDtfechaOperacion() {
		return dtfechaOperacion;
	}

	public void setDtfechaOperacion(String dtfechaOperacion) {
		this.dtfechaOperacion = dtfechaOperacion;
	}

	public String getDtfechaServicio() {
		return dtfechaServicio;
	}

	public void setDtfechaServicio(String dtfechaServicio) {
		this.dtfechaServicio = dtfechaServicio;
	}

	public String getDtmodificoFecha() {
		return dtmodificoFecha;
	}

	public void setDtmodificoFecha(String dtmodificoFecha) {
		this.dtmodificoFecha = dtmodificoFecha;
	}

	public String getEdadAsiento() {
		return edadAsiento;
	}

	public void setEdadAsiento(String edadAsiento) {
		this.edadAsiento = edadAsiento;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public byte getEstado() {
		return estado;
	}

	public void setEstado(byte estado) {
		this.estado = estado;
	}

	public String getFechaAnulado() {
		return fechaAnulado;
	}

	public void setFechaAnulado(String fechaAnulado) {
		this.fechaAnulado = fechaAnulado;
	}

	public String getFechaAnuladoOperador() {
		return fechaAnuladoOperador;
	}

	public void setFechaAnuladoOperador(String fechaAnuladoOperador) {
		this.fechaAnuladoOperador = fechaAnuladoOperador;
	}

	public String getFechaAsignado() {
		return fechaAsignado;
	}

	public void setFechaAsignado(String fechaAsignado) {
		this.fechaAsignado = fechaAsignado;
	}

	public String getFechaContacto() {
		return fechaContacto;
	}

	public void setFechaContacto(String fechaContacto) {
		this.fechaContacto = fechaContacto;
	}

	public String getFechaInicio() {
		return fechaInicio;
	}

	public void setFechaInicio(String fechaInicio) {
		this.fechaInicio = fechaInicio;
	}

	public String getFechaLectura() {
		return fechaLectura;
	}

	public void setFechaLectura(String fechaLectura) {
		this.fechaLectura = fechaLectura;
	}

	public String getFechaLlegada() {
		return fechaLlegada;
	}

	public void setFechaLlegada(String fechaLlegada) {
		this.fechaLlegada = fechaLlegada;
	}

	public String getFechaTermino() {
		return fechaTermino;
	}

	public void setFechaTermino(String fechaTermino) {
		this.fechaTermino = fechaTermino;
	}

	public short getHoraInterurbano() {
		return horaInterurbano;
	}

	public void setHoraInterurbano(short horaInterurbano) {
		this.horaInterurbano = horaInterurbano;
	}

	public short getHoraUrbano() {
		return horaUrbano;
	}

	public void setHoraUrbano(short horaUrbano) {
		this.horaUrbano = horaUrbano;
	}

	public int getI040_Visita() {
		return i040_Visita;
	}

	public void setI040_Visita(int i040_Visita) {
		this.i040_Visita = i040_Visita;
	}

	public int getIdCentroCosto() {
		return idCentroCosto;
	}

	public void setIdCentroCosto(int idCentroCosto) {
		this.idCentroCosto = idCentroCosto;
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

	public String getIdMovil() {
		return idMovil;
	}

	public void setIdMovil(String idMovil) {
		this.idMovil = idMovil;
	}

	public int getIdPasajero() {
		return idPasajero;
	}

	public void setIdPasajero(int idPasajero) {
		this.idPasajero = idPasajero;
	}

	public int getIdPromoActivacion() {
		return idPromoActivacion;
	}

	public void setIdPromoActivacion(int idPromoActivacion) {
		this.idPromoActivacion = idPromoActivacion;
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

	public String getIdToken() {
		return idToken;
	}

	public void setIdToken(String idToken) {
		this.idToken = idToken;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getInstruccion() {
		return instruccion;
	}

	public void setInstruccion(String instruccion) {
		this.instruccion = instruccion;
	}

	public double getKilometraje() {
		return kilometraje;
	}

	public void setKilometraje(double kilometraje) {
		this.kilometraje = kilometraje;
	}

	public String getLineaAerea() {
		return lineaAerea;
	}

	public void setLineaAerea(String lineaAerea) {
		this.lineaAerea = lineaAerea;
	}

	public String getModificoUsuario() {
		return modificoUsuario;
	}

	public void setModificoUsuario(String modificoUsuario) {
		this.modificoUsuario = modificoUsuario;
	}

	public byte getModoReserva() {
		return modoReserva;
	}

	public void setModoReserva(byte modoReserva) {
		this.modoReserva = modoReserva;
	}

	public byte getMotivoCancelado() {
		return motivoCancelado;
	}

	public void setMotivoCancelado(byte motivoCancelado) {
		this.motivoCancelado = motivoCancelado;
	}

	public String getMotivoTraslado() {
		return motivoTraslado;
	}

	public void setMotivoTraslado(String motivoTraslado) {
		this.motivoTraslado = motivoTraslado;
	}

	public String getNombreContactoDestino() {
		return nombreContactoDestino;
	}

	public void setNombreContactoDestino(String nombreContactoDestino) {
		this.nombreContactoDestino = nombreContactoDestino;
	}

	public int getNroOperacion() {
		return nroOperacion;
	}

	public void setNroOperacion(int nroOperacion) {
		this.nroOperacion = nroOperacion;
	}

	public String getNroVale() {
		return nroVale;
	}

	public void setNroVale(String nroVale) {
		this.nroVale = nroVale;
	}

	public int getNumAsientoNino() {
		return numAsientoNino;
	}

	public void setNumAsientoNino(int numAsientoNino) {
		this.numAsientoNino = numAsientoNino;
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

	public String getObsLiquidacion() {
		return obsLiquidacion;
	}

	public void setObsLiquidacion(String obsLiquidacion) {
		this.obsLiquidacion = obsLiquidacion;
	}

	public String getObservacion() {
		return observacion;
	}

	public void setObservacion(String observacion) {
		this.observacion = observacion;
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

	public String getPinSeguridad() {
		return pinSeguridad;
	}

	public void setPinSeguridad(String pinSeguridad) {
		this.pinSeguridad = pinSeguridad;
	}

	public String getProcedenciaVuelo() {
		return procedenciaVuelo;
	}

	public void setProcedenciaVuelo(String procedenciaVuelo) {
		this.procedenciaVuelo = procedenciaVuelo;
	}

	/**
	 * Returns the stored reference, or null if none was set.
	 */
	public BeanPromocion getPromocion() {return promocion;}

	public void setPromocion(BeanPromocion promocion) {this.promocion = promocion;}

	public String getRazonSocial() {
		return razonSocial;
	}

	public void setRazonSocial(String razonSocial) {
		this.razonSocial = razonSocial;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public String getReferenciaDestino() {
		return referenciaDestino;
	}

	public void setReferenciaDestino(String referenciaDestino) {
		this.referenciaDestino = referenciaDestino;
	}

	public int getRol() {
		return rol;
	}

	public void setRol(int rol) {
		this.rol = rol;
	}

	public String getRuc() {
		return ruc;
	}

	public void setRuc(String ruc) {
		this.ruc = ruc;
	}

	public String getTelefono() {
		return telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public String getTelefonoContactoDestino() {
		return telefonoContactoDestino;
	}

	public void setTelefonoContactoDestino(String telefonoContactoDestino) {
		this.telefonoContactoDestino = telefonoContactoDestino;
	}

	public String getTelefonoContactoOrigen() {
		return telefonoContactoOrigen;
	}

	public void setTelefonoContactoOrigen(String telefonoContactoOrigen) {
		this.telefonoContactoOrigen = telefonoContactoOrigen;
	}

	public int getTipoServicio() {
		return tipoServicio;
	}

	public void setTipoServicio(int tipoServicio) {
		this.tipoServicio = tipoServicio;
	}

	public int getTipoVehiculo() {
		return tipoVehiculo;
	}

	public void setTipoVehiculo(int tipoVehiculo) {
		this.tipoVehiculo = tipoVehiculo;
	}

	public String getTipoVuelo() {
		return tipoVuelo;
	}

	public void setTipoVuelo(String tipoVuelo) {
		this.tipoVuelo = tipoVuelo;
	}

	public double getTotalAbono() {
		return totalAbono;
	}

	public void setTotalAbono(double totalAbono) {
		this.totalAbono = totalAbono;
	}

	public double getTotalAireAcondicionado() {
		return totalAireAcondicionado;
	}

	public void setTotalAireAcondicionado(double totalAireAcondicionado) {
		this.totalAireAcondicionado = totalAireAcondicionado;
	}

	public double getTotalCarSeat() {
		return totalCarSeat;
	}

	public void setTotalCarSeat(double totalCarSeat) {
		this.totalCarSeat = totalCarSeat;
	}

	public double getTotalCarga() {
		return totalCarga;
	}

	public void setTotalCarga(double totalCarga) {
		this.totalCarga = totalCarga;
	}

	public double getTotalCredito() {
		return totalCredito;
	}

	public void setTotalCredito(double totalCredito) {
		this.totalCredito = totalCredito;
	}

	public double getTotalDesplazamiento() {
		return totalDesplazamiento;
	}

	public void setTotalDesplazamiento(double totalDesplazamiento) {
		this.totalDesplazamiento = totalDesplazamiento;
	}

	public double getTotalDesvio() {
		return totalDesvio;
	}

	public void setTotalDesvio(double totalDesvio) {
		this.totalDesvio = totalDesvio;
	}

	public double getTotalEfectivo() {
		return totalEfectivo;
	}

	public void setTotalEfectivo(double totalEfectivo) {
		this.totalEfectivo = totalEfectivo;
	}

	public double getTotalEspera() {
		return totalEspera;
	}

	public void setTotalEspera(double totalEspera) {
		this.totalEspera = totalEspera;
	}

	public double getTotalOfertado() {
		return totalOfertado;
	}

	public void setTotalOfertado(double totalOfertado) {
		this.totalOfertado = totalOfertado;
	}

	public double getTotalOtro() {
		return totalOtro;
	}

	public void setTotalOtro(double totalOtro) {
		this.totalOtro = totalOtro;
	}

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

	public double getTotalVale() {
		return totalVale;
	}

	public void setTotalVale(double totalVale) {
		this.totalVale = totalVale;
	}

	public String getUsuarioDespachador() {
		return usuarioDespachador;
	}

	public void setUsuarioDespachador(String usuarioDespachador) {
		this.usuarioDespachador = usuarioDespachador;
	}

	public String getUsuarioOperador() {
		return usuarioOperador;
	}

	public void setUsuarioOperador(String usuarioOperador) {
		this.usuarioOperador = usuarioOperador;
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

	/**
	 * Reads isAeropuerto; the setter's parameter is named aeropuerto and is assigned without this.
	 * because the names differ.
	 */
	public boolean isAeropuerto() {
		return isAeropuerto;
	}

	public void setAeropuerto(boolean aeropuerto) {
		isAeropuerto = aeropuerto;
	}

	public boolean isAireAcondicionado() {
		return aireAcondicionado;
	}

	public void setAireAcondicionado(boolean aireAcondicionado) {
		this.aireAcondicionado = aireAcondicionado;
	}

	public boolean isAnticipada() {
		return anticipada;
	}

	public void setAnticipada(boolean anticipada) {
		this.anticipada = anticipada;
	}

	public boolean isAnticipadoAlMomento() {
		return anticipadoAlMomento;
	}

	public void setAnticipadoAlMomento(boolean anticipadoAlMomento) {
		this.anticipadoAlMomento = anticipadoAlMomento;
	}

	public boolean isFactura() {
		return factura;
	}

	public void setFactura(boolean factura) {
		this.factura = factura;
	}

	public boolean isMaleteraAmplia() {
		return maleteraAmplia;
	}

	public void setMaleteraAmplia(boolean maleteraAmplia) {
		this.maleteraAmplia = maleteraAmplia;
	}

	public boolean isMultidestino() {
		return multidestino;
	}

	public void setMultidestino(boolean multidestino) {
		this.multidestino = multidestino;
	}
	public boolean isNotificarCliente() {
		return notificarCliente;
	}

	public void setNotificarCliente(boolean notificarCliente) {
		this.notificarCliente = notificarCliente;
	}

	public boolean isNotificarConductor() {
		return notificarConductor;
	}

	public void setNotificarConductor(boolean notificarConductor) {
		this.notificarConductor = notificarConductor;
	}
	public boolean isRevisado() {
		return revisado;
	}

	public void setRevisado(boolean revisado) {
		this.revisado = revisado;
	}

	public boolean isSinDestino() {
		return sinDestino;
	}

	public void setSinDestino(boolean sinDestino) {
		this.sinDestino = sinDestino;
	}

	public boolean isValeEfectivo() {
		return valeEfectivo;
	}

	public void setValeEfectivo(boolean valeEfectivo) {
		this.valeEfectivo = valeEfectivo;
	}

	public boolean isRetorno() {
		return retorno;
	}

	public void setRetorno(boolean retorno) {
		this.retorno = retorno;
	}

	public String getFechaHoraRetorno() {
		return fechaHoraRetorno;
	}

	public void setFechaHoraRetorno(String fechaHoraRetorno) {
		this.fechaHoraRetorno = fechaHoraRetorno;
	}

	/**
	 * Returns the list reference itself rather than a copy, so changes made through the returned
	 * list also change this bean's rutina. It is null until setRutina is called.
	 */
	public ArrayList<String> getRutina() {
		return rutina;
	}

	/**
	 * Stores the given list reference as is, including null. Later changes the caller makes to
	 * that list show up here.
	 */
	public void setRutina(ArrayList<String> rutina) {
		this.rutina = rutina;
	}

	/**
	 * Returns the stored list reference, or null if never set. As with rutina, changes through it
	 * affect this bean.
	 */
	public List<BeanCarseat> getLstEdadCarSeat() {
		return lstEdadCarSeat;
	}

	public void setLstEdadCarSeat(List<BeanCarseat> lstEdadCarSeat) {
		this.lstEdadCarSeat = lstEdadCarSeat;
	}

	/**
	 * Declared after its accessors; the position has no effect in Java. The field starts null.
	 */
	private List<BeanCarseat> lstEdadCarSeat;

	public double getDsctoAeropuerto() {
		return dsctoAeropuerto;
	}

	public void setDsctoAeropuerto(double dsctoAeropuerto) {
		this.dsctoAeropuerto = dsctoAeropuerto;
	}

	public int getIdCompany() {
		return idCompany;
	}

	public void setIdCompany(int idCompany) {
		this.idCompany = idCompany;
	}

	public boolean isOferta()
	{
		return oferta;
	}
	public void setOferta(boolean oferta)
	{
		this.oferta = oferta;
	}

	/**
	 * Returns true when any clause holds: the origin and destination coordinates are exactly
	 * equal, dirDestino is null or empty, dirDestino matches the msg_sin_destino resource ignoring
	 * case, or either destination coordinate is exactly 0.0. Example: origin (-12.1, -77.0) with
	 * destination (-12.1, -77.0) gives true at the first clause whatever the address. Destination
	 * (-12.05, 0.0) with dirDestino "Av Uno" gives true at the longitude test.
	 */
	@Deprecated
	public boolean servicioSinDestino() {
		try {
			// The null test must come before toUpperCase; || short-circuits, so a null dirDestino
			// returns true without calling a method on it. The equality tests use ==, so
			// coordinates that differ only slightly count as different points.
			return ((getOrigenLatitud() == getDestinoLatitud()) &&
					(getOrigenLongitud() == getDestinoLongitud())) ||
					(getDirDestino() == null) ||
					(getDirDestino().toUpperCase().equalsIgnoreCase(SieMultiDexApplication.getContext().getString(R.string.msg_sin_destino)) || getDirDestino().isEmpty()) ||
					getDestinoLatitud() == 0.0 ||
					getDestinoLongitud() == 0.0;

		} catch (Exception e) {
			// Any exception thrown while evaluating, for example from the application-context
			// lookup, is printed here. Control then falls through to the return below.
			e.printStackTrace();
		}
		// Reached only after an exception, so a failure reports "has a destination" (false), not
		// "no destination".
		return false;

	}

	/**
	 * Returns true when dirOrigen is null or empty, or when either origin coordinate is exactly
	 * 0.0. It does not compare against the destination. Example: dirOrigen "Calle 5" at (-12.0,
	 * -77.0) gives false; the same address at (0.0, -77.0) gives true.
	 */
	@Deprecated
	public boolean servicioSinOrigen() {
		try {
			// The null check must come first so that isEmpty() is not called on a null reference;
			// || stops at the first true clause.
			return (getDirOrigen()==null) || getDirOrigen().isEmpty() ||
					getOrigenLatitud() == 0.0 ||
					getOrigenLongitud() == 0.0 ;

		} catch (Exception e) {
			// Any exception is printed and execution continues to the return below.
			e.printStackTrace();
		}
		// Reached only after an exception, in which case the method reports that an origin is
		// present.
		return false;

	}

	/// fin get set
}
