/*
 * Wraps a set of SOAP web methods for a client app, exposing each one as a public sub* method that
 * hands subInitializeHttpConexion a progress text, the caller's EnumTypeActivity and a set of
 * connection callbacks. In every set, subPreConnect only shows a toast when SDPhone.fnVerSignal
 * reports no signal. subConnect calls the matching private fnCall* method, which sends one String
 * property through fnConsumeHTTPSOAPPrimitive and returns the reply as text. That reply is parsed
 * from JSON into a result bean, or an error bean is built from the exception, and the bean is
 * stored on the HttpConexion. subPostConnect reads the stored bean back and turns its idResultado
 * and resultado into the connection's response id and message, so the HttpConexion response object
 * is the link between the two callbacks.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.conection.SOAPWebService;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumTypeActivity;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanCamposXMLActualizados;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanConfig;
import pe.com.renlerel.bean.BeanDescMaestros;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanHistorialCarrera;
import pe.com.renlerel.bean.BeanResetearClave;
import pe.com.renlerel.bean.BeanServicio;
import pe.com.renlerel.bean.BeanTarifa;
import pe.com.renlerel.bean.BeanTerminarCalificar;
import pe.com.renlerel.bean.BeanVerificaValeElectronico;
import pe.com.renlerel.bean.BeanVerificacionTelefono;
import pe.com.renlerel.bean.BeanVerificarTerminoServicio;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Util;

/**
 * Subclass of SOAPWebService that overrides only setURL; ioContext, URL,
 * fnConsumeHTTPSOAPPrimitive and subInitializeHttpConexion all come from the superclass and are
 * used here as given.
 */
public class WSServiciosCliente extends SOAPWebService {
	
	/**
	 * Passes only the context to the superclass; use the two-argument form when a specific timeout
	 * value has to reach SOAPWebService.
	 */
	public WSServiciosCliente(Context context) throws NexSOAPWebServiceException {
		super(context);
	}
	/**
	 * Forwards nTimeout unchanged to the superclass constructor, which decides how it is applied
	 * to the calls made through fnConsumeHTTPSOAPPrimitive.
	 */
	public WSServiciosCliente(Context context, int nTimeout) throws NexSOAPWebServiceException {
		super(context, nTimeout);
	}



	/**
	 * Resolves the endpoint by delegating to Util.validarUrlInstancia with the current ioContext;
	 * subUrl is a plain copy of suffixUrl, so the returned URL depends only on that helper and the
	 * context it reads.
	 */
	@Override
	public String setURL(String suffixUrl) {
		String subUrl = suffixUrl;
		
		return Util.validarUrlInstancia(ioContext, subUrl);
	}

	/**
	 * Every fnCall* method has the same shape: log URL and argument, send one String property to a
	 * named operation, and return the reply's toString(). A null reply would raise
	 * NullPointerException at toString(), which the calling subConnect catches and records as an
	 * error bean. Here the property name is wpBeanCamposXMLActualizados, which differs in
	 * plurality and case from the parameter name; the server sees the property name, not the
	 * parameter's.
	 */
	private String fnCallWMActualizarCampoXml(final String wpBeanCampoXMLActualizados) throws NexSOAPWebServiceException {
		Log.v("WMActualizarCampoXml", "URL WS: " + URL);
		Log.v("WMActualizarCampoXml", "WM = fnCallWMActualizarCampoXml [wpBeanCampoXMLActualizados = " + wpBeanCampoXMLActualizados + "]");
		return fnConsumeHTTPSOAPPrimitive("wmActualizarCampoXml", new NexSOAPWebServiceProperty() {
			public void addProperties() {
				addProperty("wpBeanCamposXMLActualizados", wpBeanCampoXMLActualizados, String.class);
			}
		}).toString();
	}
	/**
	 * Sends wmAnularServicio with the text under wpBeanServActEstado; fnCallWMCancelarServicio
	 * uses the very same property name, so the only thing that tells the two requests apart is the
	 * operation name.
	 */
	private String fnCallWMAnularServicio(final String wpBeanServActEstado) throws NexSOAPWebServiceException {
		Log.v("WMAnularServicio", "URL WS: " + URL);
		Log.v("WMAnularServicio", "WM = fnCallWMAnularServicio [wpBeanServActEstado = " + wpBeanServActEstado  + "]");
		return fnConsumeHTTPSOAPPrimitive("wmAnularServicio", new NexSOAPWebServiceProperty() {
			public void addProperties() {
				addProperty("wpBeanServActEstado", wpBeanServActEstado, String.class);
			}
		}).toString();
	}
	/**
	 * Same property as the annul call, wpBeanServActEstado, with operation wmCancelarServicio; a
	 * caller can serialize the same state bean for either request.
	 */
	private String fnCallWMCancelarServicio(final String wpBeanServActEstado) throws NexSOAPWebServiceException {
		Log.v("WMCancelarServicio", "URL WS: " + URL);
		Log.v("WMCancelarServicio", "WM = fnCallWMCancelarServicio [wpBeanServActEstado = " + wpBeanServActEstado + "]");
		return fnConsumeHTTPSOAPPrimitive("wmCancelarServicio", new NexSOAPWebServiceProperty() {
			public void addProperties() {
				addProperty("wpBeanServActEstado", wpBeanServActEstado, String.class);
			}
		}).toString();
	}
	/**
	 * The log labels the argument as wpLogin, but the property actually sent to wmCerrarSession is
	 * named wpBeanCliente; search the logs by that label, not by the property name.
	 */
	private String fnCallWMCerrarSession(final String wpClienteUsuario) throws NexSOAPWebServiceException {
		Log.v("WMCerrarSession", "URL WS: " + URL);
		Log.v("WMCerrarSession", "WM = fnCallWMCerrarSession [wpLogin = " + wpClienteUsuario + "] ");
		return fnConsumeHTTPSOAPPrimitive("wmCerrarSession", new NexSOAPWebServiceProperty() {
			public void addProperties() {
				addProperty("wpBeanCliente", wpClienteUsuario, String.class);
			}
		}).toString();
	}
	/**
	 * Its first log uses the tag fnCallWMCompTelefon and the second wmComprobarTelefono, unlike
	 * the WM-prefixed tags of the other calls, so filter on both when tracing this request.
	 */
	private String fnCallWMComprobarTelefono (final String wpBeanVerificacionTelefono) throws NexSOAPWebServiceException {
		Log.v("fnCallWMCompTelefon", "URL WS: " + URL);
		Log.v("wmComprobarTelefono", "[string " + "wpBeanVerificacionTelefono = " + wpBeanVerificacionTelefono +"] ");
		return fnConsumeHTTPSOAPPrimitive("wmComprobarTelefono", new NexSOAPWebServiceProperty() {
			public void addProperties() {
				addProperty("wpBeanVerificacionTelefono", wpBeanVerificacionTelefono, String.class);
			}
		}).toString(); 
	}
	/**
	 * Sends the client detail text to wmDescMaestCliente under the property wpDetBeanCliente; the
	 * reply is later parsed into BeanDescMaestros by subDescMaestCliente.
	 */
	private String fnCallWMDescMaestCliente(final String wpDetBeanCliente) throws NexSOAPWebServiceException {
		Log.v("WMDescMaestCliente", "URL WS: " + URL);
		Log.v("WMDescMaestCliente", "WM = fnCallWMDescMaestCliente [wpDetBeanCliente = " + wpDetBeanCliente +"]");
		return fnConsumeHTTPSOAPPrimitive("wmDescMaestCliente", new NexSOAPWebServiceProperty() {
			public void addProperties() {
				addProperty("wpDetBeanCliente", wpDetBeanCliente, String.class);
			}
		}).toString();
	}
	private String fnCallWMGuardarServicio_ex2(final String wpDetBeanServ) throws NexSOAPWebServiceException {
		Log.v("WMGuardarServicio", "URL WS: " + URL);
		Log.v("WMGuardarServicio", "WM = fnCallWMGuardarServicio_ex2 [wpDetBeanServ = " + wpDetBeanServ +"]");
		// The operation name ends in upper-case EX2 while the method name ends in _ex2; SOAP
		// element names are case-sensitive XML names, so this casing has to stay as written for
		// the server to match it.
		return fnConsumeHTTPSOAPPrimitive("wmGuardarServicio_EX2", new NexSOAPWebServiceProperty() {
			public void addProperties() {
				addProperty("wpDetBeanServ", wpDetBeanServ, String.class);
			}
		}).toString();
	}
	/**
	 * Sends only the client id under wpIdCliente; fnCallWMListarReservas sends the same property,
	 * and only the operation name differs.
	 */
	private String fnCallWMListarHistCarrera(final String wpIdCliente) throws NexSOAPWebServiceException {
		Log.v("WMListarHistCarrera", "URL WS: " + URL);
		Log.v("WMListarHistCarrera", "WM = fnCallWMListarHistCarrera [wpIdCliente = " + wpIdCliente + "]");
		return fnConsumeHTTPSOAPPrimitive("wmListarHistCarrera", new NexSOAPWebServiceProperty() {
			public void addProperties() {
				addProperty("wpIdCliente", wpIdCliente, String.class);
			}
		}).toString();
	}
	/**
	 * Uses wpIdCliente like the ride-history call; its reply is later parsed into the same
	 * BeanHistorialCarrera class.
	 */
	private String fnCallWMListarReservas(final String wpIdCliente) throws NexSOAPWebServiceException {
		Log.v("WMListarReservas", "URL WS: " + URL);
		Log.v("WMListarReservas", "WM = fnCallWMListarReservas [wpIdCliente = " + wpIdCliente + "]");
		return fnConsumeHTTPSOAPPrimitive("wmListarReservas", new NexSOAPWebServiceProperty() {
			public void addProperties() {
				addProperty("wpIdCliente", wpIdCliente, String.class);
			}
		}).toString();
	}
	/**
	 * Sends the configuration request text to wmObtenerConfiguraciones under wpBeanConfig; the
	 * reply becomes a BeanConfig in subObtenerConfiguraciones.
	 */
	private String fnCallWMObtenerConfiguraciones(final String wpBeanConfig) throws NexSOAPWebServiceException {
		Log.v("WMObtenerConfiguracione", "URL WS: " + URL);
		Log.v("WMObtenerConfiguracione", "WM = fnCallWMObtenerConfiguraciones [wpBeanConfig = " +wpBeanConfig + "] ");
		return fnConsumeHTTPSOAPPrimitive("wmObtenerConfiguraciones", new NexSOAPWebServiceProperty() {
			public void addProperties() {
				addProperty("wpBeanConfig", wpBeanConfig, String.class);
			}
		}).toString();
	}
	/**
	 * The property name beanResertClaveInput has no wp prefix and keeps the spelling shown; it
	 * must match the server's parameter exactly, so leave it as it stands.
	 */
	private String fnCallWMResetearClaveUser(final String beanResertClaveInput) throws NexSOAPWebServiceException {
		Log.v("WMResetearClaveUser", "URL WS: " + URL);
		Log.v("WMResetearClaveUser", "WM = fnCallWMResetearClaveUser [beanResertClaveInput = " + beanResertClaveInput + "] ");
		return fnConsumeHTTPSOAPPrimitive("wmResetearClaveUser", new NexSOAPWebServiceProperty() {
			public void addProperties() {
				addProperty("beanResertClaveInput", beanResertClaveInput, String.class);
			}
		}).toString();
	}
	/**
	 * Uses wpDetBeanServ, the same property name as the save call, so the same serialized service
	 * text can be sent either to get a price or to save.
	 */
	private String fnCallWMSolicitarPrecio(final String wpDetBeanServ) throws NexSOAPWebServiceException {
		Log.v("WMSolicitarPrecio", "URL WS: " + URL);
		Log.v("WMSolicitarPrecio", "WM = fnCallWMSolicitarPrecio [wpDetBeanServ = " + wpDetBeanServ + "]");
		return fnConsumeHTTPSOAPPrimitive("wmSolicitarPrecio", new NexSOAPWebServiceProperty() {
			public void addProperties() {
				addProperty("wpDetBeanServ", wpDetBeanServ, String.class);
			}
		}).toString();
	}
	/**
	 * Sends wmTerminarCalificar with wpBeanTerminarCalificar; subTerminarCalificar passes its own
	 * argument here unchanged.
	 */
	private String fnCallWMTerminarCalificar(final String wpBeanTerminarCalificar) throws NexSOAPWebServiceException {
		Log.v("WMTerminarCalificar", "URL WS: " + URL);
		Log.v("WMTerminarCalificar", "WM = fnCallWMTerminarCalificar [wpBeanTerminarCalificar = " +wpBeanTerminarCalificar + "]" );
		return fnConsumeHTTPSOAPPrimitive("wmTerminarCalificar", new NexSOAPWebServiceProperty() {
			public void addProperties() {
				addProperty("wpBeanTerminarCalificar", wpBeanTerminarCalificar, String.class);
			}
		}).toString();
	}

	/**
	 * Sends wmValeElectronicoCrear with the voucher text under wpBeanVerificaValeElectronico.
	 */
	private String fnCallWMValeElectronicoCrear(final String wpBeanVerificaValeElectronico) throws NexSOAPWebServiceException {
		Log.v("WMValeElectronicoCrear", "URL WS: " + URL);
		Log.v("WMValeElectronicoCrear", "WM = fnCallWMValeElectronicoCrear [wpBeanVerificaValeElectronico = " +wpBeanVerificaValeElectronico + "]" );
		return fnConsumeHTTPSOAPPrimitive("wmValeElectronicoCrear", new NexSOAPWebServiceProperty() {
			public void addProperties() {
				addProperty("wpBeanVerificaValeElectronico", wpBeanVerificaValeElectronico, String.class);
			}
		}).toString();
	}

	private String fnCallWMVerificarEstadoServicio(final String wpBeanVerifEstadoServ) throws NexSOAPWebServiceException {
		Log.v("WMVerificarEstadoServic", "URL WS: "	+ URL);
		Log.v("WMVerificarEstadoServic", "WM = fnCallWMVerificarEstadoServicio [wpBeanVerifEstadoServ = " +wpBeanVerifEstadoServ + "]" );
		return fnConsumeHTTPSOAPPrimitive("wmVerificarEstadoServicio", new NexSOAPWebServiceProperty() {
			public void addProperties() {
				// The property is sent as wpBeanVerificarPago, not under the parameter's name
				// wpBeanVerifEstadoServ; the server receives the key written here.
				addProperty("wpBeanVerificarPago", wpBeanVerifEstadoServ, String.class);
			}
		}).toString();
		}

	/**
	 * Runs the field-update call with the ws_msg_conectando progress text and reports a
	 * BeanCamposXMLActualizados. Like subObtenerConfiguraciones and subValeElectronicoCrear, its
	 * subPostConnect sets no id or message when no response object was stored.
	 */
	public void subActualizarCampoXml(final String poBeanCamposXmlActualizados, final EnumTypeActivity poTypeActivity) throws NexSOAPWebServiceException {

		// The anonymous callback set captures the argument and ioContext; this overload of
		// subInitializeHttpConexion takes no trailing flag, unlike the ones used by
		// subGuardarServicio_ex2, subSolicitarPrecio and subVerificarEstadoServicio.
		this.subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando),	poTypeActivity, new NexSOAPWebServiceHTTPConexion() {
			// This hook is empty in every callback set of the class; results are handed on only
			// through the response object and the id and message set in subPostConnect.
			@Override
			public void subCallHttpResponse(HttpConexion jHttpConexion) {
			}

			@Override
			public void subConnect(HttpConexion jHttpConexion) {
				// Fixed trace marker written at the start of every subConnect in this class; it
				// does not say which operation is running, the next log lines do.
				Log.v("TMA", "1");
				// Starting from the empty string rather than null lets the finally block call
				// isEmpty() safely when the SOAP call throws before any assignment.
				String mensajeActualizado = "";
				// The pre-built bean doubles as the error result: the catch block fills it in, and
				// it is reported as is unless a non-empty reply replaces it.
				BeanCamposXMLActualizados resultadoActualizados = new BeanCamposXMLActualizados();
				try {
					mensajeActualizado =  fnCallWMActualizarCampoXml(poBeanCamposXmlActualizados);
					Log.v("WSServiciosCliente", "respuesta del WM subActualizarCampoXml: " + mensajeActualizado);
				} catch (Exception e) {
					// A message-less exception yields ERROR_NOMSG plus the localized retry text;
					// otherwise ERROR_MSG and the exception text are used. For example, an
					// exception with message "timeout" gives idResultado = ERROR_MSG.getValue()
					// and resultado = "timeout".
					if (e.getMessage() == null) {
						resultadoActualizados.setIdResultado(EnumServerResponse.ERROR_NOMSG.getValue());
						resultadoActualizados.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
					} else {
						resultadoActualizados.setIdResultado(EnumServerResponse.ERROR_MSG.getValue());
						resultadoActualizados.setResultado(e.getMessage().toString());
					}
				} finally{

					// Runs on success and on failure alike. A non-empty reply always wins: any
					// error bean is dropped and the JSON is parsed into a new instance. An empty
					// reply from a successful call leaves the freshly constructed bean, on which
					// nothing was set here. An exception thrown by BeanMapper.fromJson is not
					// caught inside this method.
					if (!mensajeActualizado.isEmpty()) {
						// Parsear el mensaje
						resultadoActualizados = (BeanCamposXMLActualizados) BeanMapper.fromJson(mensajeActualizado, BeanCamposXMLActualizados.class);
					}
					// resultado a reportar
					jHttpConexion.setHttpResponseObject(resultadoActualizados);
				}
			}
			// Maps the stored bean's idResultado through EnumServerResponse.get and passes
			// resultado as the message, so an error bean built in subConnect reaches the caller
			// the same way a parsed server reply does.
			@Override
			public void subPostConnect(HttpConexion jHttpConexion) {

				if (jHttpConexion.getHttpResponseObject() != null) {

					// The cast must match the class stored in subConnect; changing the bean type
					// in one callback without the other leads to a ClassCastException here.
					BeanCamposXMLActualizados myclaseUsu = (BeanCamposXMLActualizados) jHttpConexion.getHttpResponseObject();

					jHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.get(myclaseUsu.getIdResultado()),myclaseUsu.getResultado());
				}
			}
			@Override
			public void subPreConnect(HttpConexion jHttpConexion) {
				// Only warns with the sd_msg_fueracobertura toast; nothing in this callback stops
				// the connection from going ahead without signal.
				if (!SDPhone.fnVerSignal(ioContext)) {
					SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
				}
			}
		});		
	}
	
	/**
	 * Same flow as subActualizarCampoXml but the reply is parsed into BeanServicio, and
	 * subPostConnect has a fallback for a missing response object. subCancelarServicio mirrors it
	 * with a different operation.
	 */
	public void subAnularServicio(final String poBeanServActEstado, final EnumTypeActivity poTypeActivity) throws NexSOAPWebServiceException {

		this.subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando),	poTypeActivity, new NexSOAPWebServiceHTTPConexion() {
			@Override
			public void subCallHttpResponse(HttpConexion jHttpConexion) {
			}

			@Override
			public void subConnect(HttpConexion jHttpConexion) {
				Log.v("TMA", "1");
				String mensajeAnularServicio = "";
				BeanServicio resultadoAnularServicio = new BeanServicio();
				try {
					mensajeAnularServicio = fnCallWMAnularServicio(poBeanServActEstado);
					Log.v("WSServiciosCliente", "respuesta del WM subAnularServicio: " + mensajeAnularServicio);
				} catch (Exception e) {
					if (e.getMessage() == null) {
						resultadoAnularServicio.setIdResultado(EnumServerResponse.ERROR_NOMSG.getValue());
						resultadoAnularServicio.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
					} else {
						resultadoAnularServicio.setIdResultado(EnumServerResponse.ERROR_MSG.getValue());
						resultadoAnularServicio.setResultado(e.getMessage().toString());
					}
				} finally{

					// A non-empty reply replaces the error bean; the JSON is expected to fit
					// BeanServicio, the same class subCancelarServicio uses.
					if (!mensajeAnularServicio.isEmpty()) {
						// Parsear el mensaje
						resultadoAnularServicio = (BeanServicio) BeanMapper.fromJson(mensajeAnularServicio, BeanServicio.class);
					}
					// resultado a reportar
					jHttpConexion.setHttpResponseObject(resultadoAnularServicio);
				}
			}
			@Override
			public void subPostConnect(HttpConexion jHttpConexion) {

				if (jHttpConexion.getHttpResponseObject() != null) {

					BeanServicio myclaseUsu = (BeanServicio) jHttpConexion.getHttpResponseObject();

					jHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.get(myclaseUsu.getIdResultado()),myclaseUsu.getResultado());
				}else{
					jHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
				}
			}
			@Override
			public void subPreConnect(HttpConexion jHttpConexion) {
				if (!SDPhone.fnVerSignal(ioContext)) {
					// Inline text rather than the sd_msg_fueracobertura resource used by most
					// methods, so editing that resource does not change this toast.
					SDToast.showToastCustom(ioContext, "En estos momentos su equipo no tiene buena señal, vuelva a intentar");
				}
			}
		});		
	}

	/**
	 * Identical to subAnularServicio apart from the wmCancelarServicio operation; both report a
	 * BeanServicio and fall back to ERROR_MSG when nothing was stored.
	 */
	public void subCancelarServicio(final String poBeanServActEstado, final EnumTypeActivity poTypeActivity) throws NexSOAPWebServiceException {

		this.subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando),	poTypeActivity, new NexSOAPWebServiceHTTPConexion() {
			@Override
			public void subCallHttpResponse(HttpConexion jHttpConexion) {
			}

			@Override
			public void subConnect(HttpConexion jHttpConexion) {
				Log.v("TMA", "1");
				String mensajeCancelarServicio = "";
				BeanServicio resultadoCancelarServicio = new BeanServicio();
				try {
					mensajeCancelarServicio = fnCallWMCancelarServicio(poBeanServActEstado);
					Log.v("WSServiciosCliente",	"respuesta del WM subCancelarServicio: " + mensajeCancelarServicio);
				} catch (Exception e) {
					if (e.getMessage() == null) {
						resultadoCancelarServicio.setIdResultado(EnumServerResponse.ERROR_NOMSG.getValue());
						resultadoCancelarServicio.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
					} else {
						resultadoCancelarServicio.setIdResultado(EnumServerResponse.ERROR_MSG.getValue());
						resultadoCancelarServicio.setResultado(e.getMessage().toString());
					}
				} finally{

					// Empty replies keep the constructed BeanServicio; non-empty ones are parsed,
					// dropping any error bean set in the catch block.
					if (!mensajeCancelarServicio.isEmpty()) {
						// Parsear el mensaje
						resultadoCancelarServicio = (BeanServicio) BeanMapper.fromJson(mensajeCancelarServicio, BeanServicio.class);
					}
					// resultado a reportar
					jHttpConexion.setHttpResponseObject(resultadoCancelarServicio);
				}
			}
			@Override
			public void subPostConnect(HttpConexion jHttpConexion) {

				if (jHttpConexion.getHttpResponseObject() != null) {

					BeanServicio myclaseUsu = (BeanServicio) jHttpConexion.getHttpResponseObject();

					jHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.get(myclaseUsu.getIdResultado()),myclaseUsu.getResultado());
				}else{
					jHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
				}
			}
			@Override
			public void subPreConnect(HttpConexion jHttpConexion) {
				if (!SDPhone.fnVerSignal(ioContext)) {
					// Same inline no-signal text as subAnularServicio and subGuardarServicio_ex2,
					// independent of the string resources.
					SDToast.showToastCustom(ioContext, "En estos momentos su equipo no tiene buena señal, vuelva a intentar");
				}
			}
		});		
	}

	/**
	 * Sends the client-user text to wmCerrarSession, reported as a BeanClienteUsuario;
	 * subPostConnect falls back to ERROR_MSG and the retry text when nothing was stored.
	 */
	public void subCerrarSesion(final String poClienteUsuario, final EnumTypeActivity poTypeActivity) throws NexSOAPWebServiceException {

		this.subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando),	poTypeActivity, new NexSOAPWebServiceHTTPConexion() {
			@Override
			public void subCallHttpResponse(HttpConexion jHttpConexion) {
			}

			@Override
			public void subConnect(HttpConexion jHttpConexion) {
				Log.v("TMA", "1");
				String mensajeCerrarSesion = "";
				BeanClienteUsuario resultadoCerrarSesion = new BeanClienteUsuario();
				try {
					mensajeCerrarSesion = fnCallWMCerrarSession(poClienteUsuario);
					Log.v("WSServiciosCliente", "respuesta del WM subCerrarSesion: "	+ mensajeCerrarSesion);
				} catch (Exception e) {
					
					if (e.getMessage() == null) {
						resultadoCerrarSesion.setIdResultado(EnumServerResponse.ERROR_NOMSG.getValue());
						resultadoCerrarSesion.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
					} else {
						resultadoCerrarSesion.setIdResultado(EnumServerResponse.ERROR_MSG.getValue());
						resultadoCerrarSesion.setResultado(e.getMessage().toString());
					}
				} finally{

					// Parses the reply into BeanClienteUsuario; the cast in subPostConnect depends
					// on this class staying the same.
					if (!mensajeCerrarSesion.isEmpty()) {
						// Parsear el mensaje
						resultadoCerrarSesion = (BeanClienteUsuario) BeanMapper.fromJson(mensajeCerrarSesion, BeanClienteUsuario.class);
					}
					// resultado a reportar
					jHttpConexion.setHttpResponseObject(resultadoCerrarSesion);
				}
			}
			@Override
			public void subPostConnect(HttpConexion jHttpConexion) {

				if (jHttpConexion.getHttpResponseObject() != null) {

					BeanClienteUsuario myclaseUsu = (BeanClienteUsuario) jHttpConexion.getHttpResponseObject();

					jHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.get(myclaseUsu.getIdResultado()),myclaseUsu.getResultado());
				}else{
					jHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
				}
			}
			@Override
			public void subPreConnect(HttpConexion jHttpConexion) {

				if (!SDPhone.fnVerSignal(ioContext)) {
					SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
				}
			}
		});		
	}

	/**
	 * Sends the phone-verification text to wmComprobarTelefono and reports a
	 * BeanVerificacionTelefono, with the standard ERROR_MSG fallback in subPostConnect.
	 */
	public void subComprobarTelefono(final String wpBeanVerificacionTelefono, final EnumTypeActivity poTypeActivity) throws NexSOAPWebServiceException {

		this.subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando), poTypeActivity, new NexSOAPWebServiceHTTPConexion() {
			@Override
			public void subCallHttpResponse(HttpConexion jHttpConexion) {
			}

			@Override
			public void subConnect(HttpConexion jHttpConexion) {
				Log.v("TMA", "1");
				String mensajeComprobarTelefono = "";
				BeanVerificacionTelefono resultadoComprobarTelefono = new BeanVerificacionTelefono();
				try {
					mensajeComprobarTelefono = fnCallWMComprobarTelefono(wpBeanVerificacionTelefono);
					Log.v("WSServiciosCliente", "respuesta del WM subComprobarTelefono: "	+ mensajeComprobarTelefono);
					
				} catch (Exception e) {

					// As in the other calls, the message-less case sets the id and the generic
					// retry text.
					if (e.getMessage() == null) {
						resultadoComprobarTelefono.setIdResultado(EnumServerResponse.ERROR_NOMSG.getValue());
						resultadoComprobarTelefono.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
					} else {
						resultadoComprobarTelefono.setIdResultado(EnumServerResponse.ERROR_MSG.getValue());
						resultadoComprobarTelefono.setResultado(e.getMessage().toString());
					}
				} finally{

					// A non-empty reply is parsed into BeanVerificacionTelefono and replaces any
					// error bean built in the catch block.
					if (!mensajeComprobarTelefono.isEmpty()) {
						// Parsear el mensaje
						resultadoComprobarTelefono = (BeanVerificacionTelefono) BeanMapper.fromJson(mensajeComprobarTelefono, BeanVerificacionTelefono.class);
					}
					// resultado a reportar
					jHttpConexion.setHttpResponseObject(resultadoComprobarTelefono);
				}
			}
			@Override
			public void subPostConnect(HttpConexion jHttpConexion) {

				if (jHttpConexion.getHttpResponseObject() != null) {

					BeanVerificacionTelefono myclaseUsu = (BeanVerificacionTelefono) jHttpConexion.getHttpResponseObject();

					jHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.get(myclaseUsu.getIdResultado()),myclaseUsu.getResultado());
				}else{
					jHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
				}
			}
			@Override
			public void subPreConnect(HttpConexion jHttpConexion) {
				if (!SDPhone.fnVerSignal(ioContext)) {
					SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
				}
			}
		});		
	}

	/**
	 * The argument named poClienteUsuario reaches the server as wpDetBeanCliente through
	 * wmDescMaestCliente; the result is a BeanDescMaestros.
	 */
	public void subDescMaestCliente(final String poClienteUsuario, final EnumTypeActivity poTypeActivity) throws NexSOAPWebServiceException {

		this.subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando),	poTypeActivity, new NexSOAPWebServiceHTTPConexion() {
			@Override
			public void subCallHttpResponse(HttpConexion jHttpConexion) {
			}

			@Override
			public void subConnect(HttpConexion jHttpConexion) {
				Log.v("TMA", "1");
				String mensajeDescMaestros = "";
				BeanDescMaestros resultadoDescMaestros = new BeanDescMaestros();
				try {
					mensajeDescMaestros = fnCallWMDescMaestCliente(poClienteUsuario);
					Log.v("WSServiciosCliente", "respuesta del WM subDescMaestCliente: " + mensajeDescMaestros);
				} catch (Exception e) {
					
					if (e.getMessage() == null) {
						resultadoDescMaestros.setIdResultado(EnumServerResponse.ERROR_NOMSG.getValue());
						resultadoDescMaestros.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
					} else {
						resultadoDescMaestros.setIdResultado(EnumServerResponse.ERROR_MSG.getValue());
						resultadoDescMaestros.setResultado(e.getMessage().toString());
					}
				} finally{

					// Parsed into BeanDescMaestros when the reply is non-empty; otherwise the
					// constructed or error bean is reported.
					if (!mensajeDescMaestros.isEmpty()) {
						// Parsear el mensaje
						resultadoDescMaestros = (BeanDescMaestros) BeanMapper.fromJson(mensajeDescMaestros, BeanDescMaestros.class);
					}
					// resultado a reportar
					jHttpConexion.setHttpResponseObject(resultadoDescMaestros);
				}
			}
			@Override
			public void subPostConnect(HttpConexion jHttpConexion) {

				if (jHttpConexion.getHttpResponseObject() != null) {

					BeanDescMaestros myclaseUsu = (BeanDescMaestros) jHttpConexion.getHttpResponseObject();

					jHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.get(myclaseUsu.getIdResultado()),myclaseUsu.getResultado());
				}else{
					jHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
				}
			}
			@Override
			public void subPreConnect(HttpConexion jHttpConexion) {
				if (!SDPhone.fnVerSignal(ioContext)) {
					SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
				}
			}
		});		
	}
	
	/**
	 * Forwards to the three-argument overload with mostrarProgreso = true; no other argument is
	 * changed.
	 */
	public void subGuardarServicio_ex2(String poDetBeanServ, final EnumTypeActivity poTypeActivity) throws NexSOAPWebServiceException {

		subGuardarServicio_ex2(poDetBeanServ, poTypeActivity, true);

	}

	/**
	 * Passes mostrarProgreso as the trailing argument of subInitializeHttpConexion and reports a
	 * BeanGeneric. Its retry texts depend on Client.isDelcorpExpress, in both the catch block and
	 * the fallback.
	 */
	public void subGuardarServicio_ex2(final String poDetBeanServ, final EnumTypeActivity poTypeActivity, boolean mostrarProgreso ) throws NexSOAPWebServiceException {

		this.subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando), poTypeActivity, new NexSOAPWebServiceHTTPConexion() {
			@Override
			public void subCallHttpResponse(HttpConexion jHttpConexion) {
			}

			@Override
			public void subConnect(HttpConexion jHttpConexion) {
				Log.v("TMA", "1");
				String mensajeGuardarServicio = "";
				BeanGeneric resultadoGuardarServicio = new BeanGeneric();
				try {
					mensajeGuardarServicio = fnCallWMGuardarServicio_ex2(poDetBeanServ);
					Log.v("WSServiciosCliente",	"respuesta del WM subGuardarServicio_ex2: " + mensajeGuardarServicio);
				} catch (Exception e) {
					
					if (e.getMessage() == null) {
						resultadoGuardarServicio.setIdResultado(EnumServerResponse.ERROR_NOMSG.getValue());
						// For a message-less exception the id is always ERROR_NOMSG, but the text
						// depends on Client.isDelcorpExpress(ioContext): true selects
						// msg_lo_sentimos_intente_nuevamente_delcorp, false the common retry text.
						if (Client.isDelcorpExpress(ioContext)) {
							resultadoGuardarServicio.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente_delcorp));
						} else {
							resultadoGuardarServicio.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
						}
					} else {
						resultadoGuardarServicio.setIdResultado(EnumServerResponse.ERROR_MSG.getValue());
						// e.getMessage() is known to be non-null in this branch, so it is passed
						// straight through; this gives the same text as the toString() calls used
						// in the other methods.
						resultadoGuardarServicio.setResultado(e.getMessage());
					}
				} finally{

					// The reply is parsed into BeanGeneric; a non-empty reply replaces the error
					// bean even when the catch block ran first.
					if (!mensajeGuardarServicio.isEmpty()) {
						// Parsear el mensaje
						resultadoGuardarServicio = (BeanGeneric) BeanMapper.fromJson(mensajeGuardarServicio, BeanGeneric.class);
					}
					// resultado a reportar
					jHttpConexion.setHttpResponseObject(resultadoGuardarServicio);
				}
			}
			@Override
			public void subPostConnect(HttpConexion jHttpConexion) {

				if (jHttpConexion.getHttpResponseObject() != null) {

					BeanGeneric myclaseUsu = (BeanGeneric) jHttpConexion.getHttpResponseObject();

					jHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.get(myclaseUsu.getIdResultado()),myclaseUsu.getResultado());
				}else{
					// Same isDelcorpExpress choice of text as in the catch block, but this
					// fallback uses ERROR_MSG rather than ERROR_NOMSG.
					if (Client.isDelcorpExpress(ioContext)) {
						jHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente_delcorp));
					} else {
						jHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
					}
				}
			}
			@Override
			public void subPreConnect(HttpConexion jHttpConexion) {
				if (!SDPhone.fnVerSignal(ioContext)) {
					SDToast.showToastCustom(ioContext, "En estos momentos su equipo no tiene buena señal, vuelva a intentar");
				}
			}
		},mostrarProgreso);
	}

	/**
	 * Lists ride history for poIdCliente and reports a BeanHistorialCarrera; it is the only method
	 * that gives subInitializeHttpConexion an empty progress text.
	 */
	public void subListarHistCarrera(final String poIdCliente, final EnumTypeActivity poTypeActivity) throws NexSOAPWebServiceException {

		// The empty string stands where other methods pass a localized progress message; how the
		// superclass treats it is decided there.
		this.subInitializeHttpConexion(ioContext, "",	poTypeActivity, new NexSOAPWebServiceHTTPConexion() {
			@Override
			public void subCallHttpResponse(HttpConexion jHttpConexion) {
			}

			@Override
			public void subConnect(HttpConexion jHttpConexion) {
				Log.v("TMA", "1");
				String mensajeHistCarrera = "";
				BeanHistorialCarrera resultadoHistCarrera = new BeanHistorialCarrera();
				try {
					mensajeHistCarrera = fnCallWMListarHistCarrera(poIdCliente);
					Log.v("WSServiciosCliente", "respuesta del WM subListarHistCarrera: " + mensajeHistCarrera);
				} catch (Exception e) {
					
					if (e.getMessage() == null) {
						resultadoHistCarrera.setIdResultado(EnumServerResponse.ERROR_NOMSG.getValue());
						resultadoHistCarrera.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
					} else {
						resultadoHistCarrera.setIdResultado(EnumServerResponse.ERROR_MSG.getValue());
						resultadoHistCarrera.setResultado(e.getMessage().toString());
					}
				} finally{

					// The reply is parsed into BeanHistorialCarrera, the same class
					// subListarReservas uses for its own reply.
					if (!mensajeHistCarrera.isEmpty()) {
						// Parsear el mensaje
						resultadoHistCarrera = (BeanHistorialCarrera) BeanMapper.fromJson(mensajeHistCarrera, BeanHistorialCarrera.class);
					}
					// resultado a reportar
					jHttpConexion.setHttpResponseObject(resultadoHistCarrera);
				}
			}
			@Override
			public void subPostConnect(HttpConexion jHttpConexion) {

				if (jHttpConexion.getHttpResponseObject() != null) {

					BeanHistorialCarrera myclaseUsu = (BeanHistorialCarrera) jHttpConexion.getHttpResponseObject();

					jHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.get(myclaseUsu.getIdResultado()),myclaseUsu.getResultado());
				}else{
					jHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
				}
			}
			@Override
			public void subPreConnect(HttpConexion jHttpConexion) {
				if (!SDPhone.fnVerSignal(ioContext)) {
					SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
				}
			}
		});		
	}

	/**
	 * Uses the ws_msg_consultando_servicios progress text and the wmListarReservas operation, but
	 * its reply is parsed into BeanHistorialCarrera, so reservations and ride history share one
	 * bean shape and the same casts.
	 */
	public void subListarReservas(final String poIdCliente, final EnumTypeActivity poTypeActivity) throws NexSOAPWebServiceException {

		this.subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_consultando_servicios), poTypeActivity, new NexSOAPWebServiceHTTPConexion() {
			@Override
			public void subCallHttpResponse(HttpConexion jHttpConexion) {
			}

			@Override
			public void subConnect(HttpConexion jHttpConexion) {
				Log.v("TMA", "1");
				String mensajeListarReservas = "";
				// BeanHistorialCarrera here, not a reservation-specific class; subPostConnect
				// casts to the same type.
				BeanHistorialCarrera resultadoListarReservas = new BeanHistorialCarrera();
				try {
					mensajeListarReservas = fnCallWMListarReservas(poIdCliente);
					Log.v("WSServiciosCliente", "respuesta del WM subListarReservas: " + mensajeListarReservas);
				} catch (Exception e) {

					if (e.getMessage() == null) {
						resultadoListarReservas.setIdResultado(EnumServerResponse.ERROR_NOMSG.getValue());
						resultadoListarReservas.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
					} else {
						resultadoListarReservas.setIdResultado(EnumServerResponse.ERROR_MSG.getValue());
						resultadoListarReservas.setResultado(e.getMessage().toString());
					}
				} finally{

					if (!mensajeListarReservas.isEmpty()) {
						// Parsear el mensaje
						resultadoListarReservas = (BeanHistorialCarrera) BeanMapper.fromJson(mensajeListarReservas, BeanHistorialCarrera.class);
					}
					// resultado a reportar
					jHttpConexion.setHttpResponseObject(resultadoListarReservas);
				}
			}
			@Override
			public void subPostConnect(HttpConexion jHttpConexion) {

				if (jHttpConexion.getHttpResponseObject() != null) {

					BeanHistorialCarrera myclaseUsu = (BeanHistorialCarrera) jHttpConexion.getHttpResponseObject();

					jHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.get(myclaseUsu.getIdResultado()),myclaseUsu.getResultado());
				}else{
					jHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
				}

			}
			@Override
			public void subPreConnect(HttpConexion jHttpConexion) {
				if (!SDPhone.fnVerSignal(ioContext)) {
					SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
				}
			}
		});		
	}

	/**
	 * Uses the ws_msg_sincronizando progress text and reports a BeanConfig; like
	 * subActualizarCampoXml, its subPostConnect sets nothing when no object was stored.
	 */
	public void subObtenerConfiguraciones(final String poBeanConfig, final EnumTypeActivity poTypeActivity) throws NexSOAPWebServiceException {

		this.subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_sincronizando), poTypeActivity, new NexSOAPWebServiceHTTPConexion() {
			@Override
			public void subCallHttpResponse(HttpConexion jHttpConexion) {
			}

			@Override
			public void subConnect(HttpConexion jHttpConexion) {
				Log.v("TMA", "1");
				String mensajeObtenerConfig = "";
				BeanConfig resultadoObtenerConfig = new BeanConfig();
				try {
					mensajeObtenerConfig = fnCallWMObtenerConfiguraciones(poBeanConfig);
					Log.v("WSServiciosCliente", "respuesta del WM subObtenerConfiguraciones: " + mensajeObtenerConfig);
				} catch (Exception e) {

					if (e.getMessage() == null) {
						resultadoObtenerConfig.setIdResultado(EnumServerResponse.ERROR_NOMSG.getValue());
						resultadoObtenerConfig.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
					} else {
						resultadoObtenerConfig.setIdResultado(EnumServerResponse.ERROR_MSG.getValue());
						resultadoObtenerConfig.setResultado(e.getMessage().toString());
					}
				} finally{

					// Parsed into BeanConfig when the reply is non-empty.
					if (!mensajeObtenerConfig.isEmpty()) {
						// Parsear el mensaje
						resultadoObtenerConfig = (BeanConfig) BeanMapper.fromJson(mensajeObtenerConfig, BeanConfig.class);
					}
					// resultado a reportar
					jHttpConexion.setHttpResponseObject(resultadoObtenerConfig);
				}
			}
			@Override
			public void subPostConnect(HttpConexion jHttpConexion) {

				// No else branch: with a null response object this method leaves the connection's
				// id and message untouched.
				if (jHttpConexion.getHttpResponseObject() != null) {

					BeanConfig myclaseUsu = (BeanConfig) jHttpConexion.getHttpResponseObject();

					jHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.get(myclaseUsu.getIdResultado()),myclaseUsu.getResultado());
				}
			}
			@Override
			public void subPreConnect(HttpConexion jHttpConexion) {
				if (!SDPhone.fnVerSignal(ioContext)) {
					SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
				}
			}
		});		
	}

	/**
	 * Sends the reset request to wmResetearClaveUser and reports a BeanResetearClave; the error
	 * text shown for an exception with a message depends on Client.isTaxiDirecto.
	 */
	public void subResetearClaveUser(final String poBeanResertClaveInput, final EnumTypeActivity poTypeActivity) throws NexSOAPWebServiceException {

		this.subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando), poTypeActivity, new NexSOAPWebServiceHTTPConexion() {
			@Override
			public void subCallHttpResponse(HttpConexion jHttpConexion) {
			}

			@Override
			public void subConnect(HttpConexion jHttpConexion) {
				Log.v("TMA", "1");
				String mensajeResetearClave = "";
				BeanResetearClave resultadoResetearClave = new BeanResetearClave();
				try {
					mensajeResetearClave = fnCallWMResetearClaveUser(poBeanResertClaveInput);
					Log.v("WSServiciosCliente", "respuesta del WM subResetearClaveUser: "  + mensajeResetearClave);
				} catch (Exception e) {

					if (e.getMessage() == null) {
						resultadoResetearClave.setIdResultado(EnumServerResponse.ERROR_NOMSG.getValue());
						resultadoResetearClave.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
					} else {
						resultadoResetearClave.setIdResultado(EnumServerResponse.ERROR_MSG.getValue());
						// When the exception has a message, Client.isTaxiDirecto(ioContext)
						// decides whether it is shown: true reports the generic retry text and
						// only writes the original text to the log, false reports the exception
						// text itself. The id is ERROR_MSG either way.
						if (Client.isTaxiDirecto(ioContext)) {
							resultadoResetearClave.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
							Log.v("WSServiciosCliente", "<respuesta del WM subResetearClaveUser: ERROR_MSG> "  +  e.getMessage().toString());
						} else {
							resultadoResetearClave.setResultado(e.getMessage().toString());
						}
					}
				} finally{

					// A non-empty reply still replaces the error bean, so a server message wins
					// over the isTaxiDirecto text choice above.
					if (!mensajeResetearClave.isEmpty()) {
						// Parsear el mensaje
						resultadoResetearClave = (BeanResetearClave) BeanMapper.fromJson(mensajeResetearClave, BeanResetearClave.class);
					}
					// resultado a reportar
					jHttpConexion.setHttpResponseObject(resultadoResetearClave);
				}
			}
			@Override
			public void subPostConnect(HttpConexion jHttpConexion) {

				if (jHttpConexion.getHttpResponseObject() != null) {

					BeanResetearClave myclaseUsu = (BeanResetearClave) jHttpConexion.getHttpResponseObject();

					jHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.get(myclaseUsu.getIdResultado()),myclaseUsu.getResultado());
				}else{
					jHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
				}
			}
			@Override
			public void subPreConnect(HttpConexion jHttpConexion) {
				if (!SDPhone.fnVerSignal(ioContext)) {
					SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
				}
			}
		});		
	}

	/**
	 * Forwards to the three-argument overload with mostrarProgreso = true.
	 */
	public void subSolicitarPrecio(String poDetBeanServ, final EnumTypeActivity poTypeActivity) throws NexSOAPWebServiceException {

		subSolicitarPrecio(poDetBeanServ, poTypeActivity, true);

	}
	public void subSolicitarPrecio(final String poDetBeanServ, final EnumTypeActivity poTypeActivity, boolean mostrarProgreso) throws NexSOAPWebServiceException {

		// Log tag "XXX" marks entry to this method before the connection is set up.
		Log.v("XXX","subSolicitarPrecio");

		// The progress text is chosen before the connection starts: the ws_msg_canculando_tarifa
		// resource by default, replaced by the literal "Consultando precio" when
		// Client.isLiligas(ioContext) is true.
		String mensaje = ioContext.getString(R.string.ws_msg_canculando_tarifa);

		if (Client.isLiligas(ioContext)) {
			mensaje = "Consultando precio";
		}

		// Passes mostrarProgreso as the trailing argument, like subGuardarServicio_ex2, and
		// reports a BeanTarifa.
		this.subInitializeHttpConexion(ioContext, mensaje, poTypeActivity, new NexSOAPWebServiceHTTPConexion() {
			@Override
			public void subCallHttpResponse(HttpConexion jHttpConexion) {
			}

			@Override
			public void subConnect(HttpConexion jHttpConexion) {
				Log.v("TMA", "1");
				String mensajeSolPrecio = "";
				BeanTarifa resultadoSolPrecio = new BeanTarifa();
				try {
					mensajeSolPrecio = fnCallWMSolicitarPrecio(poDetBeanServ);
					Log.v("WSServiciosCliente", "respuesta del WM subSolicitarPrecio: " + mensajeSolPrecio);
				} catch (Exception e) {
					
					if (e.getMessage() == null) {
						resultadoSolPrecio.setIdResultado(EnumServerResponse.ERROR_NOMSG.getValue());
						// Same isDelcorpExpress choice as the save call: ERROR_NOMSG with the
						// delcorp retry text when true, the common retry text when false.
						if (Client.isDelcorpExpress(ioContext)) {
							resultadoSolPrecio.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente_delcorp));
						} else {
							resultadoSolPrecio.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
						}
					} else {
						resultadoSolPrecio.setIdResultado(EnumServerResponse.ERROR_MSG.getValue());
						resultadoSolPrecio.setResultado(e.getMessage());
					}
				} finally{

					// The price reply is parsed into BeanTarifa; an empty reply leaves the
					// constructed or error bean.
					if (!mensajeSolPrecio.isEmpty()) {
						// Parsear el mensaje
						resultadoSolPrecio = (BeanTarifa) BeanMapper.fromJson(mensajeSolPrecio, BeanTarifa.class);
					}
					// resultado a reportar
					jHttpConexion.setHttpResponseObject(resultadoSolPrecio);
				}
			}
			@Override
			public void subPostConnect(HttpConexion jHttpConexion) {

				if (jHttpConexion.getHttpResponseObject() != null) {

					BeanTarifa myclaseUsu = (BeanTarifa) jHttpConexion.getHttpResponseObject();

					jHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.get(myclaseUsu.getIdResultado()),myclaseUsu.getResultado());
				}else{
					// Fallback for a missing response object: ERROR_MSG with the text picked by
					// Client.isDelcorpExpress.
					if (Client.isDelcorpExpress(ioContext)) {
						jHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente_delcorp));
					} else {
						jHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
					}
				}
			}
			@Override
			public void subPreConnect(HttpConexion jHttpConexion) {
				if (!SDPhone.fnVerSignal(ioContext)) {
					SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
				}
			}
		},mostrarProgreso);		
	}

	/**
	 * The argument poBeanVerificaValeElectronico is sent to wmTerminarCalificar as
	 * wpBeanTerminarCalificar, and the result is a BeanTerminarCalificar.
	 */
	public void subTerminarCalificar(final String poBeanVerificaValeElectronico, final EnumTypeActivity poTypeActivity) throws NexSOAPWebServiceException {

		this.subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando), poTypeActivity, new NexSOAPWebServiceHTTPConexion() {
			@Override
			public void subCallHttpResponse(HttpConexion jHttpConexion) {
			}

			@Override
			public void subConnect(HttpConexion jHttpConexion) {
				Log.v("TMA", "1");
				String mensajeTerminarCalificar = "";
				BeanTerminarCalificar resultadoTerminarCalificar = new BeanTerminarCalificar();
				try {
					mensajeTerminarCalificar = fnCallWMTerminarCalificar(poBeanVerificaValeElectronico);
					Log.v("WSServiciosCliente", "respuesta del WM subTerminarCalificar: "	+ mensajeTerminarCalificar);
				} catch (Exception e) {
					
					if (e.getMessage() == null) {
						resultadoTerminarCalificar.setIdResultado(EnumServerResponse.ERROR_NOMSG.getValue());
						resultadoTerminarCalificar.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
					} else {
						resultadoTerminarCalificar.setIdResultado(EnumServerResponse.ERROR_MSG.getValue());
						resultadoTerminarCalificar.setResultado(e.getMessage().toString());
					}
				} finally{

					// Parsed into BeanTerminarCalificar when the reply is non-empty.
					if (!mensajeTerminarCalificar.isEmpty()) {
						// Parsear el mensaje
						resultadoTerminarCalificar = (BeanTerminarCalificar) BeanMapper.fromJson(mensajeTerminarCalificar, BeanTerminarCalificar.class);
					}
					// resultado a reportar
					jHttpConexion.setHttpResponseObject(resultadoTerminarCalificar);
				}
			}
			@Override
			public void subPostConnect(HttpConexion jHttpConexion) {

				if (jHttpConexion.getHttpResponseObject() != null) {

					BeanTerminarCalificar myclaseUsu = (BeanTerminarCalificar) jHttpConexion.getHttpResponseObject();

					jHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.get(myclaseUsu.getIdResultado()),myclaseUsu.getResultado());
				}else{
					jHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
				}
			}
			@Override
			public void subPreConnect(HttpConexion jHttpConexion) {
				if (!SDPhone.fnVerSignal(ioContext)) {
					SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
				}
			}
		});		
	}

	/**
	 * Sends the voucher text to wmValeElectronicoCrear and reports a BeanVerificaValeElectronico;
	 * like subObtenerConfiguraciones, no fallback is set when nothing was stored.
	 */
	public void subValeElectronicoCrear(final String poBeanVerificaValeElectronico, final EnumTypeActivity poTypeActivity) throws NexSOAPWebServiceException {

		this.subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando), poTypeActivity, new NexSOAPWebServiceHTTPConexion() {
			@Override
			public void subCallHttpResponse(HttpConexion jHttpConexion) {
			}

			@Override
			public void subConnect(HttpConexion jHttpConexion) {
				Log.v("TMA", "1");
				String mensajeValeElectronicoCrear = "";
				BeanVerificaValeElectronico resultadoValeElectronicoCrear = new BeanVerificaValeElectronico();
				try {
					mensajeValeElectronicoCrear = fnCallWMValeElectronicoCrear(poBeanVerificaValeElectronico);
					Log.v("WSServiciosCliente", "respuesta del WM subValeElectronicoCrear: "	+ mensajeValeElectronicoCrear);
				} catch (Exception e) {

					if (e.getMessage() == null) {
						resultadoValeElectronicoCrear.setIdResultado(EnumServerResponse.ERROR_NOMSG.getValue());
						resultadoValeElectronicoCrear.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
					} else {
						resultadoValeElectronicoCrear.setIdResultado(EnumServerResponse.ERROR_MSG.getValue());
						resultadoValeElectronicoCrear.setResultado(e.getMessage().toString());
					}
				} finally{

					// A non-empty reply is parsed into BeanVerificaValeElectronico, replacing any
					// error bean.
					if (!mensajeValeElectronicoCrear.isEmpty()) {
						// Parsear el mensaje
						resultadoValeElectronicoCrear = (BeanVerificaValeElectronico) BeanMapper.fromJson(mensajeValeElectronicoCrear, BeanVerificaValeElectronico.class);
					}
					// resultado a reportar
					jHttpConexion.setHttpResponseObject(resultadoValeElectronicoCrear);
				}
			}
			@Override
			public void subPostConnect(HttpConexion jHttpConexion) {

				// No else branch: a null response object leaves the id and message unset.
				if (jHttpConexion.getHttpResponseObject() != null) {

					BeanVerificaValeElectronico myclaseUsu = (BeanVerificaValeElectronico) jHttpConexion.getHttpResponseObject();

					jHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.get(myclaseUsu.getIdResultado()),myclaseUsu.getResultado());
				}
			}
			@Override
			public void subPreConnect(HttpConexion jHttpConexion) {
				if (!SDPhone.fnVerSignal(ioContext)) {
					SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
				}
			}
		});		
	}

	/**
	 * Sends the state-check text to wmVerificarEstadoServicio under the property
	 * wpBeanVerificarPago and reports a BeanVerificarTerminoServicio.
	 */
	public void subVerificarEstadoServicio(final String poBeanVerifTermServ, final EnumTypeActivity poTypeActivity) throws NexSOAPWebServiceException {

		// This call gives subInitializeHttpConexion a fixed false as its trailing argument, the
		// same parameter the save and price overloads expose as mostrarProgreso.
		this.subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando), poTypeActivity, new NexSOAPWebServiceHTTPConexion() {
			@Override
			public void subCallHttpResponse(HttpConexion jHttpConexion) {
			}

			@Override
			public void subConnect(HttpConexion jHttpConexion) {
				Log.v("TMA", "1");
				String mensajeVerTerminarServ = "";
				BeanVerificarTerminoServicio resultadoVerTerminarServ = new BeanVerificarTerminoServicio();
				try {
					mensajeVerTerminarServ = fnCallWMVerificarEstadoServicio(poBeanVerifTermServ);
					Log.v("WSServiciosCliente", "respuesta del WM subVerificarEstadoServicio: "	+ mensajeVerTerminarServ);
				} catch (Exception e) {

					// Only this method prints the stack trace before building the error bean, so
					// failures here also show up in the standard error output.
					e.printStackTrace();

					if (e.getMessage() == null) {
						resultadoVerTerminarServ.setIdResultado(EnumServerResponse.ERROR_NOMSG.getValue());
						resultadoVerTerminarServ.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
					} else {
						resultadoVerTerminarServ.setIdResultado(EnumServerResponse.ERROR_MSG.getValue());
						resultadoVerTerminarServ.setResultado(e.getMessage().toString());
					}
				} finally{

					// Parsed into BeanVerificarTerminoServicio when the reply is non-empty.
					if (!mensajeVerTerminarServ.isEmpty()) {
						// Parsear el mensaje
						resultadoVerTerminarServ = (BeanVerificarTerminoServicio) BeanMapper.fromJson(mensajeVerTerminarServ, BeanVerificarTerminoServicio.class);
					}
					// resultado a reportar
					jHttpConexion.setHttpResponseObject(resultadoVerTerminarServ);
				}
			}
			@Override
			public void subPostConnect(HttpConexion jHttpConexion) {



				if (jHttpConexion.getHttpResponseObject() != null) {
					BeanVerificarTerminoServicio myclaseUsu = (BeanVerificarTerminoServicio) jHttpConexion.getHttpResponseObject();
					jHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.get(myclaseUsu.getIdResultado()),myclaseUsu.getResultado());
				}else{
					// Unlike the other fallbacks, this one reports ERROR_NOMSG with the fixed text
					// "No se pudo obtener respuesta" instead of ERROR_MSG and a string resource.
					jHttpConexion.subSetHttpResponseIdMessage(EnumServerResponse.ERROR_NOMSG, "No se pudo obtener respuesta");
				}

			}
			@Override
			public void subPreConnect(HttpConexion jHttpConexion) {
				if (!SDPhone.fnVerSignal(ioContext)) {
					SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
				}
			}
		},false);		
	}

	

}
