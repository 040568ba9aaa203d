/*
 * Runs a set of client-side service operations against a SOAP endpoint, each sending one string
 * argument to a named remote method and turning the text reply into a result bean. Every public
 * sub* method hands subInitializeHttpConexion a progress message, an activity type and an
 * anonymous callback object. In that object, subPreConnect only checks signal and may show a
 * toast, and subConnect calls one private fnCallWM* method, then stores either the bean parsed
 * from the reply as JSON or a locally built error bean on the HttpConexion. subPostConnect reads
 * that same stored object back and turns its idResultado and resultado into the connection's
 * response id and message. The inherited URL, ioContext and ioFragment are shared by all of them.
 */
package pe.com.renlerel.http;

import android.util.Log;

import androidx.fragment.app.Fragment;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.conection.SOAPWebService;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanConfig;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanHistorialCarrera;
import pe.com.renlerel.bean.BeanServicio;
import pe.com.renlerel.bean.BeanTarifa;
import pe.com.renlerel.bean.BeanVerificarTerminoServicio;
import pe.com.renlerel.util.Util;

/**
 * Each operation comes as a pair: a private fnCallWM* method that performs the raw SOAP call, and
 * a public sub* method that wraps it in the inherited HttpConexion lifecycle and maps its reply to
 * a typed bean.
 */
public class WSServiciosClienteFragment extends SOAPWebService {


    /**
     * Returns whatever Util.validarUrlInstancia yields for the given URL and the inherited
     * context, so the endpoint used is that result and not the raw argument.
     */
    @Override
    public String setURL(String poURL) {
        return Util.validarUrlInstancia(ioContext, poURL);
    }

    /**
     * Passes the owning fragment and the response type straight to the base class; ioFragment and
     * ioContext, used by every method below, come from the base class and are not set here.
     */
    public WSServiciosClienteFragment(Fragment poFragment, int pnTypeResponse) throws NexSOAPWebServiceException {
        super(poFragment, pnTypeResponse);
    }

    /**
     * Sends the service-state payload as the single string property wpBeanServActEstado to the
     * remote method wmAnularServicio and returns the reply as text; any failure inside
     * fnConsumeHTTPSOAPPrimitive propagates as NexSOAPWebServiceException to subAnularServicio,
     * which catches it.
     */
    private String fnCallWMAnularServicio(final String wpBeanServActEstado) throws NexSOAPWebServiceException {
        Log.v("WMAnularServicio", "URL WS: " + URL);
        Log.v("WMAnularServicio", "WM = " + "fnCallWMAnularServicio" + " " + "[wpBeanServActEstado = " + wpBeanServActEstado + "]");
        // The anonymous property holder declares the request parameters through addProperties; the
        // property name passed must match the remote method's parameter name, and the type is
        // String even when the value is a serialized bean.
        Object loResult = fnConsumeHTTPSOAPPrimitive("wmAnularServicio", new NexSOAPWebServiceProperty() {
            @Override
            public void addProperties() {
                this.addProperty("wpBeanServActEstado", wpBeanServActEstado, String.class);
            }
        });
        // The raw result is converted with toString, and the caller treats an empty string as no
        // reply and falls back to its own error bean.
        return loResult.toString();
    }

    /**
     * Obtiene las configuraciones de la aplicacion (perfil cliente)
     *
     * @param wpBeanConfig Config Cliente
     */
    private String fnCallWMObtenerConfiguraciones(final String wpBeanConfig) throws NexSOAPWebServiceException {
        // Sends the configuration payload as property wpBeanConfig to wmObtenerConfiguraciones;
        // only subObtenerConfiguraciones calls it, and it deserializes the returned text into a
        // BeanConfig.
        Log.v("WMObtenerConfiguracione", "URL WS: " + URL);
        Log.v("WMObtenerConfiguracione", "WM = " + "fnCallWMObtenerConfiguraciones" + " " + "[wpBeanConfig = " + wpBeanConfig + "] ");
        Object loResult = fnConsumeHTTPSOAPPrimitive("wmObtenerConfiguraciones", new NexSOAPWebServiceProperty() {
            @Override
            public void addProperties() {
                this.addProperty("wpBeanConfig", wpBeanConfig, String.class);
            }
        });
        return loResult.toString();
    }

    /**
     * Sends the service detail payload as property wpDetBeanServ to wmSolicitarPrecio;
     * subSolicitarPrecio maps the returned text into a BeanTarifa.
     */
    private String fnCallWMSolicitarPrecio(final String wpDetBeanServ) throws NexSOAPWebServiceException {
        Log.v("WMSolicitarPrecio", "URL WS: " + URL);
        Log.v("WMSolicitarPrecio", "WM = " + "fnCallWMSolicitarPrecio" + " " + "[wpDetBeanServ = " + wpDetBeanServ + "]");
        Object loResult = fnConsumeHTTPSOAPPrimitive("wmSolicitarPrecio", new NexSOAPWebServiceProperty() {
            @Override
            public void addProperties() {
                this.addProperty("wpDetBeanServ", wpDetBeanServ, String.class);
            }
        });
        return loResult.toString();
    }

    /**
     * The remote operation name is wmGuardarServicio_EX2 with an upper-case suffix, unlike this
     * method's name; the string passed must match the server's operation exactly, so keep it as it
     * stands when renaming the Java method.
     */
    private String fnCallWMGuardarServicio_ex2(final String wpDetBeanServ) throws NexSOAPWebServiceException {
        Log.v("WMGuardarServicio", "URL WS: " + URL);
        Log.v("WMGuardarServicio", "WM = " + "fnCallWMGuardarServicio_ex2" + " " + "[wpDetBeanServ = " + wpDetBeanServ + "]");
        Object loResult = fnConsumeHTTPSOAPPrimitive("wmGuardarServicio_EX2", new NexSOAPWebServiceProperty() {
            @Override
            public void addProperties() {
                this.addProperty("wpDetBeanServ", wpDetBeanServ, String.class);
            }
        });
        return loResult.toString();
    }

    /**
     * Sends the verification payload to wmVerificarEstadoServicio; subVerificarEstadoServicio maps
     * the reply into a BeanVerificarTerminoServicio.
     */
    private String fnCallWMVerificarEstadoServicio(final String wpBeanVerifEstadoServ) throws NexSOAPWebServiceException {
        Log.v("WMVerificarEstadoServic", "URL WS: " + URL);
        Log.v("WMVerificarEstadoServic", "WM = " + "fnCallWMVerificarEstadoServicio" + " " + "[wpBeanVerifEstadoServ = " + wpBeanVerifEstadoServ + "]");
        Object loResult = fnConsumeHTTPSOAPPrimitive("wmVerificarEstadoServicio", new NexSOAPWebServiceProperty() {
            @Override
            public void addProperties() {
                // The property name sent is wpBeanVerificarPago, not the Java parameter's name, so
                // the request carries the payload under that key and a change here changes what
                // the server receives.
                this.addProperty("wpBeanVerificarPago", wpBeanVerifEstadoServ, String.class);
            }
        });
        return loResult.toString();
    }


    /**
     * Sends the client id as property wpIdCliente to wmListarHistCarrera; subListarHistCarrera
     * maps the reply into a BeanHistorialCarrera.
     */
    private String fnCallWMListarHistCarrera(final String wpIdCliente) throws NexSOAPWebServiceException {
        Log.v("WMListarHistCarrera", "URL WS: " + URL);
        Log.v("WMListarHistCarrera", "WM = " + "fnCallWMListarHistCarrera" + " " + "[wpIdCliente = " + wpIdCliente + "]");
        Object loResult = fnConsumeHTTPSOAPPrimitive("wmListarHistCarrera", new NexSOAPWebServiceProperty() {
            @Override
            public void addProperties() {
                this.addProperty("wpIdCliente", wpIdCliente, String.class);
            }
        });
        return loResult.toString();
    }

    /**
     * Same request shape as the history call, with the same wpIdCliente property, but aimed at
     * wmListarReservas; the reply is also mapped into a BeanHistorialCarrera.
     */
    private String fnCallWMListarReservas(final String wpIdCliente) throws NexSOAPWebServiceException {
        Log.v("WMListarReservas", "URL WS: " + URL);
        Log.v("WMListarReservas", "WM = " + "fnCallWMListarReservas" + " " + "[wpIdCliente = " + wpIdCliente + "]");
        Object loResult = fnConsumeHTTPSOAPPrimitive("wmListarReservas", new NexSOAPWebServiceProperty() {
            @Override
            public void addProperties() {
                this.addProperty("wpIdCliente", wpIdCliente, String.class);
            }
        });
        return loResult.toString();
    }


    /**
     * Uses the same property name wpBeanServActEstado as the cancel-by-annul call but targets
     * wmCancelarServicio, so the two differ only in the remote operation invoked.
     */
    private String fnCallWMCancelarServicio(final String wpBeanServActEstado) throws NexSOAPWebServiceException {
        Log.v("WMCancelarServicio", "URL WS: " + URL);
        Log.v("WMCancelarServicio", "WM = " + "fnCallWMCancelarServicio" + " " + "[wpBeanServActEstado = " + wpBeanServActEstado + "]");
        Object loResult = fnConsumeHTTPSOAPPrimitive("wmCancelarServicio", new NexSOAPWebServiceProperty() {
            @Override
            public void addProperties() {
                this.addProperty("wpBeanServActEstado", wpBeanServActEstado, String.class);
            }
        });
        return loResult.toString();
    }

    /**
     * Anula un servicio
     *
     * @param poBeanServActEstado Value Object
     * @param pnTypeActivity      Tipo de actividad
     * @throws NexSOAPWebServiceException
     */
    public void subAnularServicio(final String poBeanServActEstado, ConfiguracionLib.EnumTypeActivity pnTypeActivity) throws NexSOAPWebServiceException {
        // Starts the annul flow bound to the fragment, with the connecting message; the callback
        // object below decides what is stored on the HttpConexion and how it becomes the response
        // id and message.
        this.subInitializeHttpConexion(ioFragment, ioContext.getString(R.string.ws_msg_conectando), pnTypeActivity, new NexSOAPWebServiceHTTPConexion() {
            @Override
            public void subConnect(HttpConexion poHttpConexion) {
                Log.v("TMA", "1");
                // The empty string is the sentinel for no reply: it stays empty only if the call
                // threw, which makes the finally block pick the locally built error bean.
                String result = "";
                // The fallback bean is built before the call so the catch block can fill it and
                // the finally block can always store something.
                BeanServicio loBeanTMA = new BeanServicio();
                try {
                    result = fnCallWMAnularServicio(poBeanServActEstado);
                    Log.v("respuesta del WM: ", result);
                } catch (Exception e) {
                    // A message-less exception becomes ERROR_NOMSG with the generic retry text;
                    // otherwise ERROR_MSG carries the exception's own message to the user, e.g. a
                    // failure with message "timeout" yields resultado "timeout".
                    if (e.getMessage() == null) {
                        loBeanTMA.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                        loBeanTMA.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                    } else {
                        loBeanTMA.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                        loBeanTMA.setResultado(e.getMessage().toString());
                    }
                } finally {
                    // Runs on success and failure alike: a non-empty reply is parsed as JSON into
                    // a BeanServicio, otherwise the fallback is stored, e.g. reply "{...}" is
                    // parsed, while a thrown call leaves result "" and stores loBeanTMA.
                    poHttpConexion.setHttpResponseObject(!result.isEmpty() ? (BeanServicio) BeanMapper.fromJson(result, BeanServicio.class) : loBeanTMA);
                }
            }

            @Override
            public void subPostConnect(HttpConexion poHttpConexion) {
                // Reads back the object stored by subConnect; a null stored object (for instance
                // if parsing produced null) is reported as ERROR_MSG with the generic retry text.
                if (poHttpConexion.getHttpResponseObject() != null) {
                    BeanServicio loBeanResponse = (BeanServicio) poHttpConexion.getHttpResponseObject();
                    // The numeric idResultado is turned back into an EnumServerResponse via get,
                    // so the id the server sends must be one that enum recognizes.
                    poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(loBeanResponse.getIdResultado()), loBeanResponse.getResultado());
                }else{
                    poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                }
            }

            @Override
            public void subPreConnect(HttpConexion poHttpConexion) {
                // Only warns with a toast when signal is poor; nothing in this callback stops the
                // request from going ahead.
                if(!SDPhone.fnVerSignal(ioContext)) {
                    SDToast.showToastCustom(ioContext,"En estos momentos su equipo no tiene buena señal, vuelva a intentar");
                }
            }

            // Left empty, so this operation adds no handling at this stage; results reach callers
            // only through the response id, message and object set above.
            @Override
            public void subCallHttpResponse(HttpConexion poHttpConexion) {}
        });
    }

    /**
     * Lista reservas del Cliente
     *
     * @param pnTypeActivity Tipo de actividad
     * @throws NexSOAPWebServiceException
     */
    public void subListarReservas(final String poIdCliente,ConfiguracionLib.EnumTypeActivity pnTypeActivity) throws NexSOAPWebServiceException {
        // Lists reservations under the consulting-services message and bound to the fragment; the
        // reply shares the history bean type, so both lists are read the same way downstream.
        this.subInitializeHttpConexion(ioFragment, ioContext.getString(R.string.ws_msg_consultando_servicios), pnTypeActivity, new NexSOAPWebServiceHTTPConexion() {
            @Override
            public void subConnect(HttpConexion poHttpConexion) {
                Log.v("TMA", "1");
                String result = "";
                BeanHistorialCarrera loBeanHist = new BeanHistorialCarrera();
                try {

                    result = fnCallWMListarReservas(poIdCliente);
                    Log.v("WSServiciosCliente", "respuesta del WM subListarReservas: "+ result);
                } catch (Exception e) {
                    if (e.getMessage() == null) {
                        loBeanHist.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                        loBeanHist.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                    } else {
                        loBeanHist.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                        Log.v("WSServiciosCliente", "<respuesta del WM subListarReservas: ERROR_MSG> "+ e.getMessage().toString());
                        // Unlike the annul flow, the exception's message is only logged here and
                        // the user always gets the generic retry text, even under ERROR_MSG.
                        loBeanHist.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                    }
                } finally {
                    // A non-empty reply is parsed into a BeanHistorialCarrera; a thrown call
                    // leaves result empty, so the prepared error bean is stored instead.
                    poHttpConexion.setHttpResponseObject(!result.isEmpty() ? (BeanHistorialCarrera) BeanMapper.fromJson(result, BeanHistorialCarrera.class) : loBeanHist);
                }
            }

            @Override
            public void subPostConnect(HttpConexion poHttpConexion) {
                // Same mapping as the other flows: the stored bean's id and text become the
                // response id and message, with ERROR_MSG and retry text when nothing was stored.
                if (poHttpConexion.getHttpResponseObject() != null) {
                    BeanHistorialCarrera loBeanResponse = (BeanHistorialCarrera) poHttpConexion.getHttpResponseObject();
                    poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(loBeanResponse.getIdResultado()), loBeanResponse.getResultado());
                }else{
                    poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                }
            }

            @Override
            public void subPreConnect(HttpConexion poHttpConexion) {
                if(!SDPhone.fnVerSignal(ioContext)) {
                    SDToast.showToastCustom(ioContext,ioContext.getString(R.string.sd_msg_fueracobertura));
                }
            }

            @Override
            public void subCallHttpResponse(HttpConexion poHttpConexion) {}
        });
    }

    /**
     * Cancelar un servicio
     *
     * @param pnTypeActivity Tipo de actividad
     * @throws NexSOAPWebServiceException
     */
    public void subCancelarServicio(final String poBeanServActEstado,ConfiguracionLib.EnumTypeActivity pnTypeActivity) throws NexSOAPWebServiceException {
        // This flow passes ioContext rather than ioFragment to subInitializeHttpConexion, so it
        // uses the context-based overload, unlike the annul flow it otherwise mirrors.
        this.subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando), pnTypeActivity, new NexSOAPWebServiceHTTPConexion() {
            @Override
            public void subConnect(HttpConexion poHttpConexion) {
                Log.v("TMA", "1");
                String result = "";
                BeanServicio loBeanTMA = new BeanServicio();
                try {
                    result = fnCallWMCancelarServicio(poBeanServActEstado);
                    Log.v("WSServiciosCliente", "respuesta del WM subCancelarServicio: "+result);
                } catch (Exception e) {
                    if (e.getMessage() == null) {
                        loBeanTMA.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                        loBeanTMA.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                    } else {
                        loBeanTMA.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                        // The exception's own message is shown to the user here, as in the annul
                        // flow, rather than the generic text.
                        loBeanTMA.setResultado(e.getMessage().toString());
                    }
                } finally {
                    poHttpConexion.setHttpResponseObject(!result.isEmpty() ? (BeanServicio) BeanMapper.fromJson(result, BeanServicio.class) : loBeanTMA);
                }
            }

            @Override
            public void subPostConnect(HttpConexion poHttpConexion) {
                if (poHttpConexion.getHttpResponseObject() != null) {
                    BeanServicio loBeanResponse = (BeanServicio) poHttpConexion.getHttpResponseObject();
                    poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(loBeanResponse.getIdResultado()), loBeanResponse.getResultado());
                }else{
                    poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                }
            }

            @Override
            public void subPreConnect(HttpConexion poHttpConexion) {
                if(!SDPhone.fnVerSignal(ioContext)) {
                    SDToast.showToastCustom(ioContext,"En estos momentos su equipo no tiene buena señal, vuelva a intentar");
                }
            }

            @Override
            public void subCallHttpResponse(HttpConexion poHttpConexion) {}
        });
    }

    /**
     * Lista historial de Servicios de Cliente
     *
     * @param pnTypeActivity Tipo de actividad
     * @throws NexSOAPWebServiceException
     */
    public void subListarHistCarrera(final String poIdCliente,ConfiguracionLib.EnumTypeActivity pnTypeActivity) throws NexSOAPWebServiceException {
        // Passes an empty progress message, unlike the other list call; the rest of the lifecycle
        // matches subListarReservas.
        this.subInitializeHttpConexion(ioFragment, "", pnTypeActivity, new NexSOAPWebServiceHTTPConexion() {
            @Override
            public void subConnect(HttpConexion poHttpConexion) {
                Log.v("TMA", "1");
                String result = "";
                BeanHistorialCarrera loBeanHist = new BeanHistorialCarrera();
                try {

                    result = fnCallWMListarHistCarrera(poIdCliente);
                    Log.v("WSServiciosCliente", "respuesta del WM subListarHistCarrera: "+ result);
                } catch (Exception e) {
                    if (e.getMessage() == null) {
                        loBeanHist.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                        loBeanHist.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                    } else {
                        loBeanHist.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                        Log.v("WSServiciosCliente", "<respuesta del WM subListarHistCarrera: ERROR_MSG> "+ e.getMessage().toString());
                        loBeanHist.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                    }
                } finally {
                    // The parsed or fallback BeanHistorialCarrera stored here is what
                    // subPostConnect casts, so the two types must stay the same.
                    poHttpConexion.setHttpResponseObject(!result.isEmpty() ? (BeanHistorialCarrera) BeanMapper.fromJson(result, BeanHistorialCarrera.class) : loBeanHist);
                }
            }

            @Override
            public void subPostConnect(HttpConexion poHttpConexion) {
                if (poHttpConexion.getHttpResponseObject() != null) {
                    BeanHistorialCarrera loBeanResponse = (BeanHistorialCarrera) poHttpConexion.getHttpResponseObject();
                    poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(loBeanResponse.getIdResultado()), loBeanResponse.getResultado());
                }else{
                    poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                }
            }

            @Override
            public void subPreConnect(HttpConexion poHttpConexion) {
                if(!SDPhone.fnVerSignal(ioContext)) {
                    SDToast.showToastCustom(ioContext,ioContext.getString(R.string.sd_msg_fueracobertura));
                }
            }

            @Override
            public void subCallHttpResponse(HttpConexion poHttpConexion) {}
        });
    }


    /**
     * Guarda un servicio
     *
     * @param poDetBeanServ Value Object
     * @param pnTypeActivity      Tipo de actividad
     * @throws NexSOAPWebServiceException
     */
    public void subGuardarServicio_ex2(final String poDetBeanServ, ConfiguracionLib.EnumTypeActivity pnTypeActivity) throws NexSOAPWebServiceException {
        // The save call maps its reply into a BeanGeneric, the only flow here using that type, so
        // callers read just the shared id and result fields.
        this.subInitializeHttpConexion(ioFragment, ioContext.getString(R.string.ws_msg_conectando), pnTypeActivity, new NexSOAPWebServiceHTTPConexion() {
            @Override
            public void subConnect(HttpConexion poHttpConexion) {
                Log.v("TMA", "1");
                String result = "";
                BeanGeneric loBeanTMA = new BeanGeneric();
                try {
                    result = fnCallWMGuardarServicio_ex2(poDetBeanServ);
                    Log.v("respuesta del WM: ", result);
                } catch (Exception e) {
                    if (e.getMessage() == null) {
                        loBeanTMA.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                        loBeanTMA.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                    } else {
                        loBeanTMA.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                        loBeanTMA.setResultado(e.getMessage().toString());
                    }
                } finally {
                    // A non-empty reply is parsed as BeanGeneric; an exception leaves result empty
                    // and stores the error bean prepared above.
                    poHttpConexion.setHttpResponseObject(!result.isEmpty() ? (BeanGeneric) BeanMapper.fromJson(result, BeanGeneric.class) : loBeanTMA);
                }
            }

            @Override
            public void subPostConnect(HttpConexion poHttpConexion) {
                if (poHttpConexion.getHttpResponseObject() != null) {
                    BeanGeneric loBeanResponse = (BeanGeneric) poHttpConexion.getHttpResponseObject();
                    poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(loBeanResponse.getIdResultado()), loBeanResponse.getResultado());
                }else{
                    poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                }
            }

            @Override
            public void subPreConnect(HttpConexion poHttpConexion) {
                if(!SDPhone.fnVerSignal(ioContext)) {
                    SDToast.showToastCustom(ioContext,"En estos momentos su equipo no tiene buena señal, vuelva a intentar");
                }
            }

            @Override
            public void subCallHttpResponse(HttpConexion poHttpConexion) {}
        });
    }

    /**
     * Obtiene las configuraciones de la aplicacion (perfil cliente)
     *
     * @param pnTypeActivity Tipo de actividad
     * @throws NexSOAPWebServiceException
     */
    public void subObtenerConfiguraciones(final String poBeanConfig,ConfiguracionLib.EnumTypeActivity pnTypeActivity) throws NexSOAPWebServiceException {
        // Uses the context-based overload with the synchronizing message, as the cancel flow does
        // with its own message.
        this.subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_sincronizando), pnTypeActivity, new NexSOAPWebServiceHTTPConexion() {
            @Override
            public void subConnect(HttpConexion poHttpConexion) {
                Log.v("TMA", "1");
                String result = "";
                BeanConfig loBeanTMA = new BeanConfig();
                try {
                    result = fnCallWMObtenerConfiguraciones(poBeanConfig);
                    Log.v("respuesta del WM: ", result);
                } catch (Exception e) {
                    if (e.getMessage() == null) {
                        loBeanTMA.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                        loBeanTMA.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                    } else {
                        loBeanTMA.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                        loBeanTMA.setResultado(e.getMessage().toString());
                    }
                } finally {
                    poHttpConexion.setHttpResponseObject(!result.isEmpty() ? (BeanConfig) BeanMapper.fromJson(result, BeanConfig.class) : loBeanTMA);
                }
            }

            @Override
            public void subPostConnect(HttpConexion poHttpConexion) {
                // This flow has no else branch, so when the stored object is null no response id
                // or message is set here at all.
                if (poHttpConexion.getHttpResponseObject() != null) {
                    BeanConfig loBeanResponse = (BeanConfig) poHttpConexion.getHttpResponseObject();
                    poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(loBeanResponse.getIdResultado()), loBeanResponse.getResultado());
                }
            }

            @Override
            public void subPreConnect(HttpConexion poHttpConexion) {
                if(!SDPhone.fnVerSignal(ioContext)) {
                    SDToast.showToastCustom(ioContext,ioContext.getString(R.string.sd_msg_fueracobertura));
                }
            }

            @Override
            public void subCallHttpResponse(HttpConexion poHttpConexion) {}
        });
    }

    /**
     * Retorna precio de servicio
     *
     * @param pnTypeActivity Tipo de actividad
     * @throws NexSOAPWebServiceException
     */
    public void subSolicitarPrecio(final String poDetBeanServ,ConfiguracionLib.EnumTypeActivity pnTypeActivity) throws NexSOAPWebServiceException {
        // Price lookup under the calculating-fare message; the reply becomes a BeanTarifa whose id
        // and text drive the response as in the other flows.
        this.subInitializeHttpConexion(ioFragment, ioContext.getString(R.string.ws_msg_canculando_tarifa), pnTypeActivity, new NexSOAPWebServiceHTTPConexion() {
            @Override
            public void subConnect(HttpConexion poHttpConexion) {
                Log.v("TMA", "1");
                String result = "";
                BeanTarifa loBeanTMA = new BeanTarifa();
                try {
                    result = fnCallWMSolicitarPrecio(poDetBeanServ);
                    Log.v("respuesta del WM: ", result);
                } catch (Exception e) {
                    if (e.getMessage() == null) {
                        loBeanTMA.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                        loBeanTMA.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                    } else {
                        loBeanTMA.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                        loBeanTMA.setResultado(e.getMessage().toString());
                    }
                } finally {
                    // The parsed BeanTarifa, or the error bean on failure, is stored for
                    // subPostConnect to cast back to BeanTarifa.
                    poHttpConexion.setHttpResponseObject(!result.isEmpty() ? (BeanTarifa) BeanMapper.fromJson(result, BeanTarifa.class) : loBeanTMA);
                }
            }

            @Override
            public void subPostConnect(HttpConexion poHttpConexion) {
                if (poHttpConexion.getHttpResponseObject() != null) {
                    BeanTarifa loBeanResponse = (BeanTarifa) poHttpConexion.getHttpResponseObject();
                    poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(loBeanResponse.getIdResultado()), loBeanResponse.getResultado());
                }else{
                    poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                }
            }

            @Override
            public void subPreConnect(HttpConexion poHttpConexion) {
                if(!SDPhone.fnVerSignal(ioContext)) {
                    SDToast.showToastCustom(ioContext,ioContext.getString(R.string.sd_msg_fueracobertura));
                }
            }

            @Override
            public void subCallHttpResponse(HttpConexion poHttpConexion) {}
        });
    }

    /**
     * Verificar estado del servicio  ->Servicio Terminado
     *
     * @param pnTypeActivity Tipo de actividad
     * @throws NexSOAPWebServiceException
     */
    public void subVerificarEstadoServicio(final String poBeanVerifTermServ,ConfiguracionLib.EnumTypeActivity pnTypeActivity) throws NexSOAPWebServiceException {
        // Empty progress message again; the reply is mapped into a BeanVerificarTerminoServicio.
        this.subInitializeHttpConexion(ioFragment, "", pnTypeActivity, new NexSOAPWebServiceHTTPConexion() {
            @Override
            public void subConnect(HttpConexion poHttpConexion) {
                Log.v("TMA", "1");
                String result = "";
                BeanVerificarTerminoServicio loBeanTMA = new BeanVerificarTerminoServicio();
                try {
                    result = fnCallWMVerificarEstadoServicio(poBeanVerifTermServ);
                    Log.v("respuesta del WM: ", result);
                } catch (Exception e) {
                    // Only this flow prints the stack trace before building the error bean; the id
                    // and message rules that follow match the annul flow.
                    e.printStackTrace();
                    if (e.getMessage() == null) {
                        loBeanTMA.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                        loBeanTMA.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                    } else {
                        loBeanTMA.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                        loBeanTMA.setResultado(e.getMessage().toString());
                    }
                } finally {
                    // Same rule as the other flows: non-empty text is parsed as JSON into the
                    // verification bean, empty text stores the fallback.
                    poHttpConexion.setHttpResponseObject(!result.isEmpty() ? (BeanVerificarTerminoServicio) BeanMapper.fromJson(result, BeanVerificarTerminoServicio.class) : loBeanTMA);
                }
            }

            @Override
            public void subPostConnect(HttpConexion poHttpConexion) {
                if (poHttpConexion.getHttpResponseObject() != null) {
                    BeanVerificarTerminoServicio loBeanResponse = (BeanVerificarTerminoServicio) poHttpConexion.getHttpResponseObject();
                    poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(loBeanResponse.getIdResultado()), loBeanResponse.getResultado());
                }else{
                    // When nothing was stored this flow reports ERROR_NOMSG with a fixed literal
                    // message, where the other flows with an else branch use ERROR_MSG and the
                    // retry string resource.
                    poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "No se pudo obtener respuesta");
                }
            }

            @Override
            public void subPreConnect(HttpConexion poHttpConexion) {
                if(!SDPhone.fnVerSignal(ioContext)) {
                    SDToast.showToastCustom(ioContext,ioContext.getString(R.string.sd_msg_fueracobertura));
                }
            }

            // Empty like every other flow's subCallHttpResponse, so the outcome is available only
            // through what subPostConnect set on the HttpConexion.
            @Override
            public void subCallHttpResponse(HttpConexion poHttpConexion) {}
        });
    }


}
