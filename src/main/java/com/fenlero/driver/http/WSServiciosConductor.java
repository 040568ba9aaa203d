/*
 * Runs a set of remote SOAP operations, each through a pair of methods: a private fnCall… method
 * that sends one named operation with its string arguments and returns the reply as text, and a
 * public sub… method that runs that call inside the superclass's connection flow. Each sub… method
 * passes subInitializeHttpConexion a callback object. Its subConnect makes the call, maps the JSON
 * reply onto a response bean or fills that bean with an error, and stores the result on the
 * HttpConexion. Its subPostConnect reads that stored bean back and turns its idResultado and
 * resultado into the connection's status and message. The address of each operation comes from
 * setURL, and the class keeps no state of its own beyond what it inherits (ioContext, URL).
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanComando;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.bean.BeanDescMaestConduc;
import com.fenlero.driver.bean.BeanDestino;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanInfoApp;
import com.fenlero.driver.bean.BeanMensajeEntrante;
import com.fenlero.driver.bean.BeanServicio;
import com.fenlero.driver.bean.BeanTipoPago;
import com.fenlero.driver.bean.BeanTipoPagoPorEmpresa;
import com.fenlero.driver.bean.BeanVerificarTerminoServicio;
import com.fenlero.driver.util.Util;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.conection.SOAPWebService;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;

/**
 * Subclass of SOAPWebService that adds only request methods. Its inherited ioContext supplies
 * strings and toasts, and its inherited URL is logged before each call. Because no fields are
 * declared here, two sub… calls on the same instance share only what the superclass keeps.
 */
public class WSServiciosConductor extends SOAPWebService {

    /**
     * Forwards the context and the process code to the superclass unchanged. Any
     * NexSOAPWebServiceException raised there reaches the caller before an instance exists.
     */
    public WSServiciosConductor(Context poContext, int process) throws NexSOAPWebServiceException {
        super(poContext, process);
    }

    /**
     * Same as the two-argument constructor, except that pbUseServerBackup is also passed through
     * to the superclass, which decides what the flag changes.
     */
    public WSServiciosConductor(Context poContext, int process, boolean pbUseServerBackup) throws NexSOAPWebServiceException {
        super(poContext, process, pbUseServerBackup);
    }

    /**
     * Builds the endpoint for an operation by handing the operation name to
     * Util.validarUrlInstancia. It passes the application-wide context from ApplicationClass
     * rather than the context given to the constructor, so the result does not depend on which
     * screen created this object.
     */
    @Override
    public String setURL(String metodo) {
        return Util.validarUrlInstancia(ApplicationClass.getContext(), metodo);
    }

    /**
     * Sends wmActualizarDestino with a single string property, wpBeanDestino, which the caller has
     * already serialized. It returns the reply's toString. It catches nothing: any failure in the
     * call propagates to the subConnect that invoked it, and that subConnect turns it into an
     * error bean.
     */
    private String fnCallWMActualizarDestino(final String wpBeanDestino) throws NexSOAPWebServiceException {
        Log.v("WMActualizarDestino", "URL WS: " + URL);
        // The argument is logged in full at verbose level, so whatever the caller puts in the
        // serialized bean appears in the device log.
        Log.v("WMActualizarDestino", "WM = fnCallWMActualizarDestino [wpBeanDestino = " + wpBeanDestino + "]");
        // Definiendo propiedades resquest
        Object SOAPPrimitive = fnConsumeHTTPSOAPPrimitive("wmActualizarDestino", new NexSOAPWebServiceProperty() {
            @Override
            public void addProperties() {
                addProperty("wpBeanDestino", wpBeanDestino, String.class);
            }
        });
        // If the reply object were null, toString would throw a NullPointerException here; like
        // any other exception, it ends up in the caller's catch block.
        return SOAPPrimitive.toString();
    }

    /**
     * Sends wmActualizarEstado with the serialized wpBeanServActEstado and returns the reply text.
     * It follows the same one-property pattern as the other single-argument calls.
     */
    private String fnCallWMActualizarEstado(final String wpBeanServActEstado) throws NexSOAPWebServiceException {
        Log.v("WMActualizarEstado", "URL WS: " + URL);
        Log.v("WMActualizarEstado", "WM = fnCallWMActualizarEstado [wpBeanServActEstado = " + wpBeanServActEstado + "]");
        // Definiendo propiedades resquest
        Object SOAPPrimitive = fnConsumeHTTPSOAPPrimitive("wmActualizarEstado", new NexSOAPWebServiceProperty() {
            @Override
            public void addProperties() {
                addProperty("wpBeanServActEstado", wpBeanServActEstado, String.class);
            }
        });
        return SOAPPrimitive.toString();
    }

    /**
     * Sends wmActualizarTipoPago with the serialized wpDetBeanServicio as its only property and
     * returns the reply text. Exceptions are left for subActualizarTipoPago to handle.
     */
    private String fnCallWMActualizarTipoPago(final String wpDetBeanServicio) throws NexSOAPWebServiceException {
        Log.v("WMActualizarTipoPago", "URL WS: " + URL);
        Log.v("WMActualizarTipoPago", "WM = fnCallWMActualizarTipoPago [wpDetBeanServicio = " + wpDetBeanServicio + "]");
        // Definiendo propiedades resquest
        Object SOAPPrimitive = fnConsumeHTTPSOAPPrimitive("wmActualizarTipoPago", new NexSOAPWebServiceProperty() {
            @Override
            public void addProperties() {
                addProperty("wpDetBeanServicio", wpDetBeanServicio, String.class);
            }
        });
        return SOAPPrimitive.toString();
    }

    /**
     * Sends wmAsignarServicio with the serialized wpDetBeanServ and returns the reply text
     * unchanged.
     */
    private String fnCallWMAsignarServicio(final String wpDetBeanServ) throws NexSOAPWebServiceException {
        Log.v("WMAsignarServicio", "URL WS: " + URL);
        Log.v("WMAsignarServicio", "WM = fnCallWMAsignarServicio [wpDetBeanServ = " + wpDetBeanServ + "]");
        // Definiendo propiedades resquest
        Object SOAPPrimitive = fnConsumeHTTPSOAPPrimitive("wmAsignarServicio", new NexSOAPWebServiceProperty() {
            @Override
            public void addProperties() {
                addProperty("wpDetBeanServ", wpDetBeanServ, String.class);
            }
        });
        return SOAPPrimitive.toString();
    }

    /**
     * Sends wmDescMaestConductor with four properties instead of one serialized bean: the id, the
     * app version and the OneSignal id as strings, and the isMoto flag as a boolean. The property
     * names passed to addProperty are the names sent to the service, so changing their spelling
     * changes what the request carries.
     */
    private String fnCallWMDescMaestConductor(final String wpidConductor, final String wpVersionApp, final String wpOneSignalID, final boolean isMoto) throws NexSOAPWebServiceException {
        Log.v("wmDescMaestConductor", "URL WS: " + URL);
        // The log lists the three string arguments only; isMoto does not appear in it.
        Log.v("wmDescMaestConductor", "WM wmDescMaestConductor = fnCallWMDescMaestConductor " +
                "wpIdConductor: " + wpidConductor + " wpVersionApp:" + wpVersionApp + " wpOneSignalID:" + wpOneSignalID);
        // Definiendo propiedades resquest
        Object SOAPPrimitive = fnConsumeHTTPSOAPPrimitive("wmDescMaestConductor", new NexSOAPWebServiceProperty() {
            @Override
            public void addProperties() {
                addProperty("wpIdConductor", wpidConductor, String.class);
                addProperty("wpVersionApp", wpVersionApp, String.class);
                addProperty("wpOneSignalID", wpOneSignalID, String.class);
                // The primitive boolean is boxed when passed to addProperty and is declared as
                // Boolean.class, so it goes out as a boolean value rather than as text.
                addProperty("isMoto", isMoto, Boolean.class);
            }
        });
        return SOAPPrimitive.toString();
    }

    /**
     * Sends wmEnviarMensaje with the serialized wpBeanMensaje and returns the reply text.
     * subEnviarMensaje is its only caller in this class.
     */
    private String fnCallWMEnviarMensaje(final String wpBeanMensaje) throws NexSOAPWebServiceException {
        Log.v("WMEnviarMensaje", "URL WS: " + URL);
        Log.v("WMEnviarMensaje", "WM = fnCallWMEnviarMensaje [wpBeanMensaje = " + wpBeanMensaje + "]");
        // Definiendo propiedades resquest
        Object SOAPPrimitive = fnConsumeHTTPSOAPPrimitive("wmEnviarMensaje", new NexSOAPWebServiceProperty() {
            @Override
            public void addProperties() {
                addProperty("wpBeanMensaje", wpBeanMensaje, String.class);
            }
        });
        return SOAPPrimitive.toString();
    }

    /**
     * Sends wmGuardarNuevoDestino with wpBeanDestino. It uses the same property name as the update
     * call at the top of the class but a different operation name, so the two requests differ only
     * in the operation invoked.
     */
    private String fnCallWMGuardarNuevoDestino(final String wpBeanDestino) throws NexSOAPWebServiceException {
        Log.v("WMGuardarNuevoDestino", "URL WS: " + URL);
        Log.v("WMGuardarNuevoDestino", "WM = fnCallWMGuardarNuevoDestino [wpBeanDestino = " + wpBeanDestino + "]");
        // Definiendo propiedades resquest
        Object SOAPPrimitive = fnConsumeHTTPSOAPPrimitive("wmGuardarNuevoDestino", new NexSOAPWebServiceProperty() {
            @Override
            public void addProperties() {
                addProperty("wpBeanDestino", wpBeanDestino, String.class);
            }
        });
        return SOAPPrimitive.toString();
    }

    /**
     * Sends wmListarServPreAsig with the raw conductor id rather than a serialized bean. The
     * property is spelled wpidConductor, with a lowercase "id", unlike the wpIdConductor sent by
     * wmDescMaestConductor; each operation keeps its own spelling.
     */
    private String fnCallWMListarServPreAsig(final String wpidConductor) throws NexSOAPWebServiceException {
        Log.v("WMListarServPreAsig", "URL WS: " + URL);
        Log.v("WMListarServPreAsig", "WM = fnCallWMListarServPreAsig [wpidConductor = " + wpidConductor + "]");
        // Definiendo propiedades resquest
        Object SOAPPrimitive = fnConsumeHTTPSOAPPrimitive("wmListarServPreAsig", new NexSOAPWebServiceProperty() {
            @Override
            public void addProperties() {
                addProperty("wpidConductor", wpidConductor, String.class);
            }
        });
        return SOAPPrimitive.toString();
    }

    /**
     * Sends wmObtenerDatosConductor with the serialized wpBeanConductor and returns the reply text
     * for subObtenerDatosConductor to map onto a BeanConductor.
     */
    private String fnCallWMObtenerDatosConductor(final String wpBeanConductor) throws NexSOAPWebServiceException {
        Log.v("WMObtenerDatosConductor", "URL WS: " + URL);
        Log.v("WMObtenerDatosConductor", "WM = fnCallWMObtenerDatosConductor [wpBeanConductor = " + wpBeanConductor + "]");
        // Definiendo propiedades resquest
        Object SOAPPrimitive = fnConsumeHTTPSOAPPrimitive("wmObtenerDatosConductor", new NexSOAPWebServiceProperty() {
            @Override
            public void addProperties() {
                addProperty("wpBeanConductor", wpBeanConductor, String.class);
            }
        });
        return SOAPPrimitive.toString();
    }

    /**
     * The remote operation invoked here is wmGetParameters, not one named after this method. The
     * log tags and the public wrapper subObtenerIp use the local name, while the request itself
     * targets wmGetParameters.
     */
    private String fnCallWMObtenerIp(final String wpBeanGeneric) throws NexSOAPWebServiceException {
        Log.v("WMObtenerIp", "URL WS: " + URL);
        Log.v("WMObtenerIp", "WM = fnCallWMObtenerIp [wpBeanGeneric = " + wpBeanGeneric + "]");
        // Definiendo propiedades resquest
        Object SOAPPrimitive = fnConsumeHTTPSOAPPrimitive("wmGetParameters", new NexSOAPWebServiceProperty() {
            @Override
            public void addProperties() {
                addProperty("wpBeanGeneric", wpBeanGeneric, String.class);
            }
        });
        return SOAPPrimitive.toString();
    }

    /**
     * Sends wmRegistrarComando with the serialized wpBeanComando and returns the reply text.
     */
    private String fnCallWMRegistrarComando(final String wpBeanComando) throws NexSOAPWebServiceException {
        Log.v("WMRegistrarComando", "URL WS: " + URL);
        Log.v("WMRegistrarComando", "WM = fnCallWMRegistrarComando [wpBeanComando = " + wpBeanComando + "]");
        // Definiendo propiedades resquest
        Object SOAPPrimitive = fnConsumeHTTPSOAPPrimitive("wmRegistrarComando", new NexSOAPWebServiceProperty() {
            @Override
            public void addProperties() {
                addProperty("wpBeanComando", wpBeanComando, String.class);
            }
        });
        return SOAPPrimitive.toString();
    }

    /**
     * Sends wmResponderMensaje with the serialized wpBeanMensaje. It shares its property name with
     * wmEnviarMensaje, and both replies are read as BeanMensajeEntrante.
     */
    private String fnCallWMResponderMensaje(final String wpBeanMensaje) throws NexSOAPWebServiceException {
        Log.v("WMResponderMensaje", "URL WS: " + URL);
        Log.v("WMResponderMensaje", "WM = fnCallWMResponderMensaje [wpBeanMensaje = " + wpBeanMensaje + "]");
        // Definiendo propiedades resquest
        Object SOAPPrimitive = fnConsumeHTTPSOAPPrimitive("wmResponderMensaje", new NexSOAPWebServiceProperty() {
            @Override
            public void addProperties() {
                addProperty("wpBeanMensaje", wpBeanMensaje, String.class);
            }
        });
        return SOAPPrimitive.toString();
    }

    /**
     * Sends wmValidarConductor with the serialized wpBeanConductor and returns the reply text. It
     * is the only call whose result is remapped afterwards, in subValidarConductor's
     * subPostConnect.
     */
    private String fnCallWMValidarConductor(final String wpBeanConductor) throws NexSOAPWebServiceException {
        Log.v("WMValidarConductor", "URL WS: " + URL);
        Log.v("WMValidarConductor", "WM = fnCallWMValidarConductor [wpBeanConductor = " + wpBeanConductor + "]");

        Object SOAPPrimitive = fnConsumeHTTPSOAPPrimitive("wmValidarConductor",
                new NexSOAPWebServiceProperty() {
                    @Override
                    public void addProperties() {
                        addProperty("wpBeanConductor", wpBeanConductor, String.class);
                    }
                });
        return SOAPPrimitive.toString();
    }

    /**
     * Sends wmVerComandoActual with the serialized wpBeanComando and returns the reply text.
     */
    private String fnCallWMVerComandoActual(final String wpBeanComando) throws NexSOAPWebServiceException {
        Log.v("WMVerComandoActual", "URL WS: " + URL);
        Log.v("WMVerComandoActual", "WM = fnCallWMVerComandoActual [wpBeanComando = " + wpBeanComando + "]");
        // Definiendo propiedades resquest
        Object SOAPPrimitive = fnConsumeHTTPSOAPPrimitive("wmVerComandoActual", new NexSOAPWebServiceProperty() {
            @Override
            public void addProperties() {
                addProperty("wpBeanComando", wpBeanComando, String.class);
            }
        });
        return SOAPPrimitive.toString();
    }

    /**
     * The log tag is cut to 23 characters, the limit that older Android versions enforce on Log
     * tags.
     */
    private String fnCallWMVerificarEstadoServicio(final String wpBeanVerifEstadoServ) throws NexSOAPWebServiceException {
        Log.v("WMVerificarEstadoServic", "URL WS: " + URL);
        Log.v("WMVerificarEstadoServic", "WM = fnCallWMVerificarEstadoServicio [wpBeanVerifEstadoServ = " + wpBeanVerifEstadoServ + "]");
        // Definiendo propiedades resquest
        Object SOAPPrimitive = fnConsumeHTTPSOAPPrimitive("wmVerificarEstadoServicio", new NexSOAPWebServiceProperty() {
            @Override
            public void addProperties() {
                // The argument is sent under the property name wpBeanVerificarPago, not under the
                // Java parameter's name. The property name, not the variable name, is what the
                // service receives, so renaming the parameter has no effect on the request.
                addProperty("wpBeanVerificarPago", wpBeanVerifEstadoServ, String.class);
            }
        });
        return SOAPPrimitive.toString();
    }

    /**
     * Sends wmObtenerTiposPagoPorEmpresa with the serialized wpBeanTipoPagoPorEmpresa. Its log tag
     * is also shortened to stay within the 23-character tag limit.
     */
    private String fnCallwmObtenerTiposPagoPorEmpresa(final String wpBeanTipoPagoPorEmpresa) throws NexSOAPWebServiceException {
        Log.v("WMObtenerTiposPagoPorEm", "URL WS: " + URL);
        Log.v("WMObtenerTiposPagoPorEm", "WM = fnCallwmObtenerTiposPagoPorEmpresa [wpBeanTipoPagoPorEmpresa = " + wpBeanTipoPagoPorEmpresa + "]");
        // Definiendo propiedades resquest
        Object SOAPPrimitive = fnConsumeHTTPSOAPPrimitive("wmObtenerTiposPagoPorEmpresa", new NexSOAPWebServiceProperty() {
            @Override
            public void addProperties() {
                addProperty("wpBeanTipoPagoPorEmpresa", wpBeanTipoPagoPorEmpresa, String.class);
            }
        });
        return SOAPPrimitive.toString();
    }

    /**
     * Sends wmObtenerVersionApp with the serialized wpBeanInfoApp and returns the reply text for
     * subObtenerVersionApp.
     */
    private String fnCallwmObtenerVersionApp(final String wpBeanInfoApp) throws NexSOAPWebServiceException {
        Log.v("WMObtenerVersionApp", "URL WS: " + URL);
        Log.v("WMObtenerVersionApp", "WM = fnCallwmObtenerVersionApp [wpBeanInfoApp = " + wpBeanInfoApp + "]");
        // Definiendo propiedades resquest
        Object SOAPPrimitive = fnConsumeHTTPSOAPPrimitive("wmObtenerVersionApp", new NexSOAPWebServiceProperty() {
            @Override
            public void addProperties() {
                addProperty("wpBeanInfoApp", wpBeanInfoApp, String.class);
            }
        });
        return SOAPPrimitive.toString();
    }

    /**
     * Updates a destination through wmActualizarDestino. It is the only public method that
     * forwards a pbShowBuilder flag to subInitializeHttpConexion; all the others use the overload
     * without it. The reply is read as a BeanDestino.
     */
    public void subActualizarDestino(final String poBeanDestino, ConfiguracionLib.EnumTypeActivity poTipActividad, boolean pbShowBuilder) throws NexSOAPWebServiceException {
        // Inicializar conexion
        subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando), poTipActividad, new NexSOAPWebServiceHTTPConexion() {
            @Override
            public void subConnect(HttpConexion poHttpConexion) {
                Log.v("TMA", "1");
                // Starting from an empty string lets the finally block tell the two outcomes
                // apart: the call returned, and the string now holds the reply, or the call threw,
                // and the string is still empty.
                String leerCadenaJson = "";
                // The fallback bean is created before the call so that the catch block has an
                // object to fill with an error code and message.
                BeanDestino beanResponse = new BeanDestino();
                try {
                    // Calling SOAP Service Primitive
                    leerCadenaJson = fnCallWMActualizarDestino(poBeanDestino);
                    Log.v("respuesta del WM: ", leerCadenaJson);
                    // This return does not skip the finally block. The parsed reply is still
                    // stored on the connection after it.
                    return;
                } catch (Exception e) {
                    // The error code depends on whether the exception has a message. With no
                    // message the code is ERROR_NOMSG; otherwise it is ERROR_SERVER. In this
                    // method both branches show the same generic retry text, so the user sees
                    // identical wording either way.
                    if (e.getMessage() == null) {
                        beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                        beanResponse.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                        return;
                    }
                    beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_SERVER.getValue());
                    beanResponse.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                    return;
                } finally {
                    // Worked cases: a reply such as a JSON object makes the string non-empty, and
                    // the parsed BeanDestino replaces the fallback. A thrown call leaves the
                    // string empty, and the error bean from the catch is kept. A call that returns
                    // an empty string keeps the freshly constructed bean, with whatever its
                    // constructor sets.
                    if (!leerCadenaJson.isEmpty())
                        beanResponse = BeanMapper.fromJson(leerCadenaJson, BeanDestino.class);
                    // The bean is stored on every path through the try, whether it was parsed or
                    // filled with an error. This stored object is what subPostConnect reads back.
                    poHttpConexion.setHttpResponseObject(beanResponse);
                }
            }

            @Override
            public void subPostConnect(HttpConexion poHttpConexion) {

                // Returns without setting any status when no response object is present on the
                // connection. This also keeps the cast and the getters below from running on null.
                if (poHttpConexion.getHttpResponseObject() == null)
                    return;

                BeanDestino beanDestino = (BeanDestino) poHttpConexion.getHttpResponseObject();
                // Converts the bean's numeric idResultado to the library's EnumServerResponse
                // value and passes it, together with the bean's resultado text, to the connection
                // as its response id and message.
                poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(beanDestino.getIdResultado()), beanDestino.getResultado());
            }

            @Override
            public void subPreConnect(HttpConexion poHttpConexion) {

                // Only shows a toast when the phone reports no signal. Nothing here cancels or
                // delays the request, so the call still runs without coverage.
                if (!SDPhone.fnVerSignal(ioContext))
                    SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            }

            // This hook does nothing here. Everything the caller needs has already been set on the
            // connection in subPostConnect.
            @Override
            public void subCallHttpResponse(HttpConexion poHttpConexion) {
            }
        }, pbShowBuilder);
    }

    /**
     * Updates a service's state through wmActualizarEstado and reads the reply as a BeanServicio.
     * The flow is the same as subActualizarDestino, but without the pbShowBuilder argument.
     */
    public void subActualizarEstado(final String wpBeanServActEstado, ConfiguracionLib.EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {
        // Inicializar conexion
        subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando), poTipActividad, new NexSOAPWebServiceHTTPConexion() {
            @Override
            public void subConnect(HttpConexion poHttpConexion) {
                Log.v("TMA", "1");
                String leerCadenaJson = "";
                BeanServicio beanResponse = new BeanServicio();
                try {
                    // Calling SOAP Service Primitive
                    leerCadenaJson = fnCallWMActualizarEstado(wpBeanServActEstado);
                    Log.v("respuesta del WM: ", leerCadenaJson);
                    return;
                } catch (Exception e) {
                    // Whether or not the exception has a message, the user text is the generic
                    // retry string; only the error code changes, ERROR_NOMSG versus ERROR_SERVER.
                    if (e.getMessage() == null) {
                        beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                        beanResponse.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                        return;
                    }
                    beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_SERVER.getValue());
                    beanResponse.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                    return;
                } finally {
                    // A successful reply replaces the fallback with the parsed BeanServicio; a
                    // failed call keeps the error bean built in the catch.
                    if (!leerCadenaJson.isEmpty())
                        beanResponse = BeanMapper.fromJson(leerCadenaJson, BeanServicio.class);
                    poHttpConexion.setHttpResponseObject(beanResponse);
                }
            }

            @Override
            public void subPostConnect(HttpConexion poHttpConexion) {
                // With no stored bean, the status and message on the connection are left as they
                // were.
                if (poHttpConexion.getHttpResponseObject() == null)
                    return;

                BeanServicio beanServicio = (BeanServicio) poHttpConexion.getHttpResponseObject();
                poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(beanServicio.getIdResultado()), beanServicio.getResultado());

            }

            @Override
            public void subPreConnect(HttpConexion poHttpConexion) {

                if (!SDPhone.fnVerSignal(ioContext))
                    SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            }

            @Override
            public void subCallHttpResponse(HttpConexion poHttpConexion) {
            }
        });
    }

    /**
     * Changes the payment type through wmActualizarTipoPago. The reply is read as a BeanTipoPago,
     * a different bean from the BeanServicio that the request argument's name suggests.
     */
    public void subActualizarTipoPago(final String wpDetBeanServicio, ConfiguracionLib.EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {
        // Inicializar conexion
        subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando), poTipActividad, new NexSOAPWebServiceHTTPConexion() {
            @Override
            public void subConnect(HttpConexion poHttpConexion) {
                Log.v("TMA", "1");
                String leerCadenaJson = "";
                BeanTipoPago beanResponse = new BeanTipoPago();
                try {
                    // Calling SOAP Service Primitive
                    leerCadenaJson = fnCallWMActualizarTipoPago(wpDetBeanServicio);
                    Log.v("respuesta del WM: ", leerCadenaJson);
                    return;
                } catch (Exception e) {
                    if (e.getMessage() == null) {
                        beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                        beanResponse.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                        return;
                    }
                    beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_SERVER.getValue());
                    // Unlike the destination and state updates, this passes the exception's own
                    // message on as the result text, so the user sees the raw error wording
                    // instead of a fixed string.
                    beanResponse.setResultado(e.getMessage());
                    return;
                } finally {
                    // Parses the reply into a BeanTipoPago only when text came back. On failure,
                    // the bean holding ERROR_SERVER or ERROR_NOMSG from the catch is stored
                    // instead.
                    if (!leerCadenaJson.isEmpty())
                        beanResponse = BeanMapper.fromJson(leerCadenaJson, BeanTipoPago.class);
                    poHttpConexion.setHttpResponseObject(beanResponse);
                }
            }

            @Override
            public void subPostConnect(HttpConexion poHttpConexion) {
                if (poHttpConexion.getHttpResponseObject() == null)
                    return;

                // The cast matches the type stored in subConnect, and the null check above has
                // already run. Storing a different bean type in subConnect would make this line
                // throw a ClassCastException.
                BeanTipoPago beanTipoPago = (BeanTipoPago) poHttpConexion.getHttpResponseObject();
                poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(beanTipoPago.getIdResultado()), beanTipoPago.getResultado());
            }

            @Override
            public void subPreConnect(HttpConexion poHttpConexion) {

                if (!SDPhone.fnVerSignal(ioContext))
                    SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            }

            @Override
            public void subCallHttpResponse(HttpConexion poHttpConexion) {
            }
        });
    }

    /**
     * Assigns a service through wmAsignarServicio and reads the reply as a BeanServicio. On
     * failure it sets one of two fixed strings as the result text.
     */
    public void subAsignarServicio(final String wpDetBeanServ, ConfiguracionLib.EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {
        // Inicializar conexion
        subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando), poTipActividad, new NexSOAPWebServiceHTTPConexion() {
            @Override
            public void subConnect(HttpConexion poHttpConexion) {
                Log.v("TMA", "1");
                String leerCadenaJson = "";
                BeanServicio beanResponse = new BeanServicio();
                try {
                    // Calling SOAP Service Primitive
                    leerCadenaJson = fnCallWMAsignarServicio(wpDetBeanServ);
                    Log.v("respuesta del WM: ", leerCadenaJson);
                    return;
                } catch (Exception e) {
                    if (e.getMessage() == null) {
                        beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                        beanResponse.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                        return;
                    }
                    beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_SERVER.getValue());
                    // When the exception has a message, the text shown is the
                    // mp_ofertas_mssg_error_defecto string rather than the message itself; the
                    // message is used only to choose ERROR_SERVER over ERROR_NOMSG.
                    beanResponse.setResultado(ioContext.getString(R.string.mp_ofertas_mssg_error_defecto));
                    return;
                } finally {
                    if (!leerCadenaJson.isEmpty())
                        beanResponse = BeanMapper.fromJson(leerCadenaJson, BeanServicio.class);
                    poHttpConexion.setHttpResponseObject(beanResponse);
                }
            }

            @Override
            public void subPostConnect(HttpConexion poHttpConexion) {
                if (poHttpConexion.getHttpResponseObject() == null)
                    return;

                BeanServicio beanResponse = (BeanServicio) poHttpConexion.getHttpResponseObject();
                poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(beanResponse.getIdResultado()), beanResponse.getResultado());
            }

            @Override
            public void subPreConnect(HttpConexion poHttpConexion) {

                if (!SDPhone.fnVerSignal(ioContext))
                    SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            }

            @Override
            public void subCallHttpResponse(HttpConexion poHttpConexion) {
            }
        });
    }

    /**
     * Downloads the conductor master data through wmDescMaestConductor, sending the four values
     * separately. It is the only method whose response bean has setDefaults applied, both on the
     * fallback and on the parsed reply.
     */
    public void subDescMaestConduc(final String poIdConductor, final String poVersionApp, final String poOneSignalID, final Boolean isMoto, ConfiguracionLib.EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {
        // Inicializar conexion
        subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando), poTipActividad, new NexSOAPWebServiceHTTPConexion() {
            @Override
            public void subConnect(HttpConexion poHttpConexion) {
                Log.v("TMA", "1");
                String strJson = "";
                BeanDescMaestConduc beanResponse = new BeanDescMaestConduc();
                // Applying defaults before the call means that even the error bean built in the
                // catch carries them, so subPostConnect and later readers receive a bean in the
                // same prepared state on every path.
                beanResponse.setDefaults();
                try {
                    // Calling SOAP Service Primitive
                    strJson = fnCallWMDescMaestConductor(poIdConductor, poVersionApp, poOneSignalID, isMoto);
                    Log.v("respuesta del WM: ", strJson);
                    return;
                } catch (Exception e) {
                    if (e.getMessage() == null) {
                        beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                        beanResponse.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                        return;
                    }
                    beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_SERVER.getValue());
                    // Passes the exception's message on as the result text when one exists; with
                    // no message, it uses the generic retry string.
                    beanResponse.setResultado(e.getMessage());
                    return;
                } finally {
                    if (!strJson.isEmpty()) {
                        beanResponse = BeanMapper.fromJson(strJson, BeanDescMaestConduc.class);
                        beanResponse.setDefaults();

                    }
                    poHttpConexion.setHttpResponseObject(beanResponse);
                }
            }

            @Override
            public void subPostConnect(HttpConexion poHttpConexion) {

                if (poHttpConexion.getHttpResponseObject() == null)
                    return;

                // Reads back the BeanDescMaestConduc stored in subConnect and reports its
                // idResultado and resultado, like the other wrappers.
                BeanDescMaestConduc beanMaestConduc = (BeanDescMaestConduc) poHttpConexion.getHttpResponseObject();
                poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(beanMaestConduc.getIdResultado()), beanMaestConduc.getResultado());
            }

            @Override
            public void subPreConnect(HttpConexion poHttpConexion) {

                if (!SDPhone.fnVerSignal(ioContext))
                    SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            }

            @Override
            public void subCallHttpResponse(HttpConexion poHttpConexion) {
            }
        });
    }

    /**
     * Sends a message through wmEnviarMensaje and reads the reply as a BeanMensajeEntrante.
     */
    public void subEnviarMensaje(final String wpBeanMensaje, ConfiguracionLib.EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {
        // Inicializar conexion
        subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando), poTipActividad, new NexSOAPWebServiceHTTPConexion() {
            @Override
            public void subConnect(HttpConexion poHttpConexion) {
                Log.v("TMA", "1");
                String leerCadenaJson = "";
                BeanMensajeEntrante beanResponse = new BeanMensajeEntrante();
                try {
                    // Calling SOAP Service Primitive
                    leerCadenaJson = fnCallWMEnviarMensaje(wpBeanMensaje);
                    Log.v("respuesta del WM: ", leerCadenaJson);
                    return;
                } catch (Exception e) {
                    if (e.getMessage() == null) {
                        beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                        beanResponse.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                        return;
                    }
                    beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_SERVER.getValue());
                    // An exception that has a message gets the fixed mp_ofertas_mssg_error_defecto
                    // text; one without a message gets the retry text with ERROR_NOMSG.
                    beanResponse.setResultado(ioContext.getString(R.string.mp_ofertas_mssg_error_defecto));
                    return;
                } finally {
                    // The parsed BeanMensajeEntrante replaces the fallback only when the call
                    // returned text; otherwise the error bean is stored.
                    if (!leerCadenaJson.isEmpty())
                        beanResponse = BeanMapper.fromJson(leerCadenaJson, BeanMensajeEntrante.class);
                    poHttpConexion.setHttpResponseObject(beanResponse);
                }
            }

            @Override
            public void subPostConnect(HttpConexion poHttpConexion) {
                if (poHttpConexion.getHttpResponseObject() == null)
                    return;

                BeanMensajeEntrante beanMensajeEntrante = (BeanMensajeEntrante) poHttpConexion.getHttpResponseObject();
                poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(beanMensajeEntrante.getIdResultado()), beanMensajeEntrante.getResultado());
            }

            @Override
            public void subPreConnect(HttpConexion poHttpConexion) {

                if (!SDPhone.fnVerSignal(ioContext))
                    SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            }

            @Override
            public void subCallHttpResponse(HttpConexion poHttpConexion) {
            }
        });
    }

    /**
     * Saves a new destination through wmGuardarNuevoDestino. It uses a different variable name,
     * strRspJson, for the reply, but the same empty-string test in finally to choose between the
     * parsed bean and the error bean.
     */
    public void subGuardarNuevoDestino(final String wpBeanDestino, ConfiguracionLib.EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {
        // Inicializar conexion
        subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando), poTipActividad, new NexSOAPWebServiceHTTPConexion() {
            @Override
            public void subConnect(HttpConexion poHttpConexion) {
                Log.v("TMA", "1");
                String strRspJson = "";
                BeanDestino beanResponse = new BeanDestino();
                try {
                    // Calling SOAP Service Primitive
                    strRspJson = fnCallWMGuardarNuevoDestino(wpBeanDestino);
                    Log.v("respuesta del WM: ", strRspJson);
                    return;
                } catch (Exception e) {
                    if (e.getMessage() == null) {
                        beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                        beanResponse.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                        return;
                    }
                    beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_SERVER.getValue());
                    // The exception's message becomes the result text here, whereas
                    // subActualizarDestino, which returns the same bean type, always shows the
                    // generic retry string.
                    beanResponse.setResultado(e.getMessage());
                    return;
                } finally {
                    // Worked case: if the call throws with a message, strRspJson stays empty, and
                    // the stored BeanDestino carries ERROR_SERVER and that message. If the call
                    // succeeds, the parsed reply is stored instead.
                    if (!strRspJson.isEmpty())
                        beanResponse = BeanMapper.fromJson(strRspJson, BeanDestino.class);
                    poHttpConexion.setHttpResponseObject(beanResponse);
                }
            }

            @Override
            public void subPostConnect(HttpConexion poHttpConexion) {
                if (poHttpConexion.getHttpResponseObject() == null)
                    return;

                BeanDestino beanDestino = (BeanDestino) poHttpConexion.getHttpResponseObject();
                poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(beanDestino.getIdResultado()), beanDestino.getResultado());
            }

            @Override
            public void subPreConnect(HttpConexion poHttpConexion) {

                if (!SDPhone.fnVerSignal(ioContext))
                    SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            }

            @Override
            public void subCallHttpResponse(HttpConexion poHttpConexion) {
            }
        });
    }

    /**
     * Lists pre-assigned services for one conductor through wmListarServPreAsig. It sends only the
     * id and reads the reply as a single BeanServicio, which may hold whatever list fields that
     * bean declares.
     */
    public void subListarServPreAsig(final String wpidConductor, ConfiguracionLib.EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {
        // Inicializar conexion
        subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando), poTipActividad, new NexSOAPWebServiceHTTPConexion() {
            @Override
            public void subConnect(HttpConexion poHttpConexion) {
                Log.v("TMA", "1");
                String leerCadenaJson = "";
                BeanServicio beanResponse = new BeanServicio();
                try {
                    // Calling SOAP Service Primitive
                    leerCadenaJson = fnCallWMListarServPreAsig(wpidConductor);
                    Log.v("respuesta del WM: ", leerCadenaJson);
                    return;
                } catch (Exception e) {
                    if (e.getMessage() == null) {
                        beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                        beanResponse.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                        return;
                    }
                    beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_SERVER.getValue());
                    // On an exception that has a message, the fixed mp_ofertas_mssg_error_defecto
                    // text is shown, not the exception's own message.
                    beanResponse.setResultado(ioContext.getString(R.string.mp_ofertas_mssg_error_defecto));
                    return;
                } finally {
                    if (!leerCadenaJson.isEmpty())
                        beanResponse = BeanMapper.fromJson(leerCadenaJson, BeanServicio.class);
                    poHttpConexion.setHttpResponseObject(beanResponse);
                }
            }

            @Override
            public void subPostConnect(HttpConexion poHttpConexion) {
                if (poHttpConexion.getHttpResponseObject() == null)
                    return;

                // Reads back the stored BeanServicio and turns its result code and text into the
                // connection's status.
                BeanServicio beanServicio = (BeanServicio) poHttpConexion.getHttpResponseObject();
                poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(beanServicio.getIdResultado()), beanServicio.getResultado());
            }

            @Override
            public void subPreConnect(HttpConexion poHttpConexion) {

                if (!SDPhone.fnVerSignal(ioContext))
                    SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            }

            @Override
            public void subCallHttpResponse(HttpConexion poHttpConexion) {
            }
        });
    }

    /**
     * Fetches conductor data through wmObtenerDatosConductor and reads the reply as a
     * BeanConductor. It uses the same bean type as subValidarConductor but none of its result-code
     * remapping.
     */
    public void subObtenerDatosConductor(final String wpBeanConductor, ConfiguracionLib.EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {
        // Inicializar conexion
        subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando), poTipActividad, new NexSOAPWebServiceHTTPConexion() {
            @Override
            public void subConnect(HttpConexion poHttpConexion) {
                Log.v("TMA", "1");
                String leerCadenaJson = "";
                BeanConductor beanResponse = new BeanConductor();
                try {
                    // Calling SOAP Service Primitive
                    leerCadenaJson = fnCallWMObtenerDatosConductor(wpBeanConductor);
                    Log.v("respuesta del WM: ", leerCadenaJson);
                    return;
                } catch (Exception e) {
                    if (e.getMessage() == null) {
                        beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                        beanResponse.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                        return;
                    }
                    beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_SERVER.getValue());
                    // The exception's message is passed on as the result text when present.
                    beanResponse.setResultado(e.getMessage());
                    return;
                } finally {
                    if (!leerCadenaJson.isEmpty())
                        beanResponse = BeanMapper.fromJson(leerCadenaJson, BeanConductor.class);
                    poHttpConexion.setHttpResponseObject(beanResponse);
                }
            }

            @Override
            public void subPostConnect(HttpConexion poHttpConexion) {
                if (poHttpConexion.getHttpResponseObject() == null)
                    return;

                // The id is used as returned, so a result code of 1 is reported as get(1).
                // subValidarConductor, by contrast, reports 1 as 2.
                BeanConductor beanConductor = (BeanConductor) poHttpConexion.getHttpResponseObject();
                poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(beanConductor.getIdResultado()), beanConductor.getResultado());

            }

            @Override
            public void subPreConnect(HttpConexion poHttpConexion) {

                if (!SDPhone.fnVerSignal(ioContext))
                    SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            }

            @Override
            public void subCallHttpResponse(HttpConexion poHttpConexion) {
            }
        });
    }

    /**
     * Calls the remote wmGetParameters operation, through fnCallWMObtenerIp, and reads the reply
     * as a BeanGeneric.
     */
    public void subObtenerIp(final String wpBeanGeneric, ConfiguracionLib.EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {
        // Inicializar conexion
        subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando), poTipActividad, new NexSOAPWebServiceHTTPConexion() {
            @Override
            public void subConnect(HttpConexion poHttpConexion) {
                Log.v("TMA", "1");
                String leerCadenaJson = "";
                BeanGeneric beanResponse = new BeanGeneric();
                try {
                    // Calling SOAP Service Primitive
                    leerCadenaJson = fnCallWMObtenerIp(wpBeanGeneric);
                    Log.v("respuesta del WM: ", leerCadenaJson);
                    return;
                } catch (Exception e) {
                    if (e.getMessage() == null) {
                        beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                        beanResponse.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                        return;
                    }
                    beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_SERVER.getValue());
                    // The exception's message is used as the result text when it has one;
                    // otherwise the generic retry string is used with ERROR_NOMSG.
                    beanResponse.setResultado(e.getMessage());
                    return;
                } finally {
                    // Maps the JSON onto BeanGeneric only when a reply string came back; otherwise
                    // the error bean from the catch is stored.
                    if (!leerCadenaJson.isEmpty())
                        beanResponse = BeanMapper.fromJson(leerCadenaJson, BeanGeneric.class);
                    poHttpConexion.setHttpResponseObject(beanResponse);
                }
            }

            @Override
            public void subPostConnect(HttpConexion poHttpConexion) {
                if (poHttpConexion.getHttpResponseObject() == null)
                    return;

                BeanGeneric beanGeneric = (BeanGeneric) poHttpConexion.getHttpResponseObject();
                poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(beanGeneric.getIdResultado()), beanGeneric.getResultado());
            }

            @Override
            public void subPreConnect(HttpConexion poHttpConexion) {

                if (!SDPhone.fnVerSignal(ioContext))
                    SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            }

            @Override
            public void subCallHttpResponse(HttpConexion poHttpConexion) {
            }
        });
    }

    /**
     * Fetches the payment types for a company through wmObtenerTiposPagoPorEmpresa and reads the
     * reply as a BeanTipoPagoPorEmpresa.
     */
    public void subObtenerTipoPagoPoEmpresa(final String wpBeanTipoPagoPorEmpresa, ConfiguracionLib.EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {
        // Inicializar conexion
        subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando), poTipActividad, new NexSOAPWebServiceHTTPConexion() {
            @Override
            public void subConnect(HttpConexion poHttpConexion) {
                Log.v("TMA", "1");
                String leerCadenaJson = "";
                BeanTipoPagoPorEmpresa beanResponse = new BeanTipoPagoPorEmpresa();
                try {
                    // Calling SOAP Service Primitive
                    leerCadenaJson = fnCallwmObtenerTiposPagoPorEmpresa(wpBeanTipoPagoPorEmpresa);
                    Log.v("respuesta del WM: ", leerCadenaJson);
                    return;
                } catch (Exception e) {
                    if (e.getMessage() == null) {
                        beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                        beanResponse.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                        return;
                    }
                    beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_SERVER.getValue());
                    // The exception's own message becomes the result text when present.
                    beanResponse.setResultado(e.getMessage());
                    return;
                } finally {
                    if (!leerCadenaJson.isEmpty())
                        beanResponse = BeanMapper.fromJson(leerCadenaJson, BeanTipoPagoPorEmpresa.class);
                    poHttpConexion.setHttpResponseObject(beanResponse);
                }
            }

            @Override
            public void subPostConnect(HttpConexion poHttpConexion) {
                if (poHttpConexion.getHttpResponseObject() == null)
                    return;

                // The cast must match BeanTipoPagoPorEmpresa, the only type that subConnect stores
                // for this request.
                BeanTipoPagoPorEmpresa beanTipoPagoPorEmpresa = (BeanTipoPagoPorEmpresa) poHttpConexion.getHttpResponseObject();
                poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(beanTipoPagoPorEmpresa.getIdResultado()), beanTipoPagoPorEmpresa.getResultado());
            }

            @Override
            public void subPreConnect(HttpConexion poHttpConexion) {

                if (!SDPhone.fnVerSignal(ioContext))
                    SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            }

            @Override
            public void subCallHttpResponse(HttpConexion poHttpConexion) {
            }
        });
    }

    /**
     * Fetches app version data through wmObtenerVersionApp and reads the reply as a BeanInfoApp.
     * Unlike most wrappers it logs at info level, and on failure it also prints the stack trace.
     */
    public void subObtenerVersionApp(final String wpBeanInfoApp, ConfiguracionLib.EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {
        subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando), poTipActividad, new NexSOAPWebServiceHTTPConexion() {
            @Override
            public void subConnect(HttpConexion poHttpConexion) {
                String leerCadenaJson = "";
                BeanInfoApp beanResponse = new BeanInfoApp();
                Log.i(this.getClass().getSimpleName(), "WsServiciosConductor in");
                try {
                    // Calling SOAP Service Primitive
                    leerCadenaJson = fnCallwmObtenerVersionApp(wpBeanInfoApp);
                    Log.i(" respuesta del WM: ", leerCadenaJson);
                    return;
                } catch (Exception e) {
                    // The stack trace goes to standard error before the error bean is filled, so
                    // the failure is visible even though it is then turned into an ordinary
                    // result.
                    e.printStackTrace();
                    if (e.getMessage() == null) {
                        beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                        beanResponse.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                        return;
                    }
                    beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_SERVER.getValue());
                    // With a message, the bean gets ERROR_SERVER and the exception text; without
                    // one, it gets ERROR_NOMSG and the retry string.
                    beanResponse.setResultado(e.getMessage());
                    return;
                } finally {
                    // The parsed BeanInfoApp replaces the fallback only when the reply string is
                    // non-empty.
                    if (!leerCadenaJson.isEmpty())
                        beanResponse = BeanMapper.fromJson(leerCadenaJson, BeanInfoApp.class);
                    poHttpConexion.setHttpResponseObject(beanResponse);
                }
            }

            @Override
            public void subPostConnect(HttpConexion poHttpConexion) {

                if (poHttpConexion.getHttpResponseObject() == null)
                    return;

                // Turns the stored BeanInfoApp's result code and text into the connection's status
                // and message.
                BeanInfoApp beanInfoApp = (BeanInfoApp) poHttpConexion.getHttpResponseObject();
                poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(beanInfoApp.getIdResultado()), beanInfoApp.getResultado());
            }

            @Override
            public void subPreConnect(HttpConexion poHttpConexion) {

                if (!SDPhone.fnVerSignal(ioContext))
                    SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            }

            @Override
            public void subCallHttpResponse(HttpConexion poHttpConexion) {
            }
        });
    }

    /**
     * Registers a command through wmRegistrarComando and reads the reply as a BeanComando.
     */
    public void subRegistrarComando(final String wpBeanComando, ConfiguracionLib.EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {
        // Inicializar conexion
        subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando), poTipActividad, new NexSOAPWebServiceHTTPConexion() {
            @Override
            public void subConnect(HttpConexion poHttpConexion) {
                Log.v("TMA", "1");
                String leerCadenaJson = "";
                BeanComando beanResponse = new BeanComando();
                try {
                    // Calling SOAP Service Primitive
                    leerCadenaJson = fnCallWMRegistrarComando(wpBeanComando);
                    Log.v("respuesta del WM: ", leerCadenaJson);
                    return;
                } catch (Exception e) {
                    if (e.getMessage() == null) {
                        beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                        beanResponse.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                        return;
                    }
                    beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_SERVER.getValue());
                    // The exception's message is passed through as the result text when it has
                    // one.
                    beanResponse.setResultado(e.getMessage());
                    return;
                } finally {
                    // When the call returned text, the parsed BeanComando replaces the fallback
                    // bean; when it threw, the error bean is kept.
                    if (!leerCadenaJson.isEmpty())
                        beanResponse = BeanMapper.fromJson(leerCadenaJson, BeanComando.class);
                    poHttpConexion.setHttpResponseObject(beanResponse);
                }
            }

            @Override
            public void subPostConnect(HttpConexion poHttpConexion) {
                if (poHttpConexion.getHttpResponseObject() == null)
                    return;

                BeanComando beanComando = (BeanComando) poHttpConexion.getHttpResponseObject();
                poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(beanComando.getIdResultado()), beanComando.getResultado());
            }

            @Override
            public void subPreConnect(HttpConexion poHttpConexion) {

                if (!SDPhone.fnVerSignal(ioContext))
                    SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            }

            @Override
            public void subCallHttpResponse(HttpConexion poHttpConexion) {
            }
        });
    }

    /**
     * Sends a reply to a message through wmResponderMensaje and reads the result as a
     * BeanMensajeEntrante, the same bean type that subEnviarMensaje uses.
     */
    public void subResponderMensaje(final String wpBeanMensaje, ConfiguracionLib.EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {
        // Inicializar conexion
        subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando), poTipActividad, new NexSOAPWebServiceHTTPConexion() {
            @Override
            public void subConnect(HttpConexion poHttpConexion) {
                Log.v("TMA", "1");
                String leerCadenaJson = "";
                BeanMensajeEntrante beanResponse = new BeanMensajeEntrante();
                try {
                    // Calling SOAP Service Primitive
                    leerCadenaJson = fnCallWMResponderMensaje(wpBeanMensaje);
                    Log.v("respuesta del WM: ", leerCadenaJson);
                    return;
                } catch (Exception e) {
                    if (e.getMessage() == null) {
                        beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                        beanResponse.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                        return;
                    }
                    beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_SERVER.getValue());
                    // An exception that has a message yields the fixed
                    // mp_ofertas_mssg_error_defecto text with ERROR_SERVER.
                    beanResponse.setResultado(ioContext.getString(R.string.mp_ofertas_mssg_error_defecto));
                    return;
                } finally {
                    if (!leerCadenaJson.isEmpty())
                        beanResponse = BeanMapper.fromJson(leerCadenaJson, BeanMensajeEntrante.class);
                    poHttpConexion.setHttpResponseObject(beanResponse);
                }
            }

            @Override
            public void subPostConnect(HttpConexion poHttpConexion) {
                if (poHttpConexion.getHttpResponseObject() == null)
                    return;

                // Reads back the stored BeanMensajeEntrante and reports its result code and text.
                BeanMensajeEntrante beanMensajeEntrante = (BeanMensajeEntrante) poHttpConexion.getHttpResponseObject();
                poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(beanMensajeEntrante.getIdResultado()), beanMensajeEntrante.getResultado());
            }

            @Override
            public void subPreConnect(HttpConexion poHttpConexion) {

                if (!SDPhone.fnVerSignal(ioContext))
                    SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            }

            @Override
            public void subCallHttpResponse(HttpConexion poHttpConexion) {
            }
        });
    }

    /**
     * Validates a conductor through wmValidarConductor and reads the reply as a BeanConductor. Its
     * subPostConnect is the only one that rewrites the server's result code before reporting it.
     */
    public void subValidarConductor(final String wpBeanConductor, ConfiguracionLib.EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {
        // Inicializar conexion
        subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando), poTipActividad, new NexSOAPWebServiceHTTPConexion() {
            @Override
            public void subConnect(HttpConexion poHttpConexion) {
                Log.v("TMA", "1");
                String leerCadenaJson = "";
                BeanConductor beanResponse = new BeanConductor();
                try {
                    // Calling SOAP Service Primitive
                    leerCadenaJson = fnCallWMValidarConductor(wpBeanConductor);
                    Log.v("respuesta del WM: ", leerCadenaJson);
                    return;
                } catch (Exception e) {
                    // Prints the stack trace before building the error bean, in the same way
                    // subObtenerVersionApp does.
                    e.printStackTrace();
                    if (e.getMessage() == null) {
                        beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                        beanResponse.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                        return;
                    }
                    beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_SERVER.getValue());
                    // On an exception that has a message, the fixed mp_ofertas_mssg_error_defecto
                    // text is shown, not the exception text.
                    beanResponse.setResultado(ioContext.getString(R.string.mp_ofertas_mssg_error_defecto));
                    return;
                } finally {
                    // The parsed BeanConductor replaces the fallback only when the call returned a
                    // non-empty string.
                    if (!leerCadenaJson.isEmpty())
                        beanResponse = BeanMapper.fromJson(leerCadenaJson, BeanConductor.class);
                    poHttpConexion.setHttpResponseObject(beanResponse);
                }
            }

            @Override
            public void subPostConnect(HttpConexion poHttpConexion) {
                if (poHttpConexion.getHttpResponseObject() == null)
                    return;

                BeanConductor beanConductor = (BeanConductor) poHttpConexion.getHttpResponseObject();
                // Serializes the whole bean back to JSON and writes it at error level, so every
                // field of the reply, not just the result code, appears in the log.
                Log.e("RESPONSE", BeanMapper.toJson(beanConductor));
                // A result code of 1 is reported as EnumServerResponse.get(2); any other code
                // passes through unchanged. For example, a reply with idResultado 1 gives get(2),
                // while idResultado 3 gives get(3). The message is the bean's resultado in both
                // cases.
                if (beanConductor.getIdResultado() == 1) {
                    poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(2), beanConductor.getResultado());
                } else {
                    poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(beanConductor.getIdResultado()), beanConductor.getResultado());
                }

            }

            @Override
            public void subPreConnect(HttpConexion poHttpConexion) {

                if (!SDPhone.fnVerSignal(ioContext))
                    SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            }

            @Override
            public void subCallHttpResponse(HttpConexion poHttpConexion) {
            }
        });
    }

    /**
     * Reads the current command through wmVerComandoActual and maps the reply onto a BeanComando,
     * the same bean that subRegistrarComando returns.
     */
    public void subVerComandoActual(final String wpBeanComando, ConfiguracionLib.EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {
        // Inicializar conexion
        subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando), poTipActividad, new NexSOAPWebServiceHTTPConexion() {
            @Override
            public void subConnect(HttpConexion poHttpConexion) {
                Log.v("TMA", "1");
                String leerCadenaJson = "";
                BeanComando beanResponse = new BeanComando();
                try {
                    // Calling SOAP Service Primitive
                    leerCadenaJson = fnCallWMVerComandoActual(wpBeanComando);
                    Log.v("respuesta del WM: ", leerCadenaJson);
                    return;
                } catch (Exception e) {
                    if (e.getMessage() == null) {
                        beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                        beanResponse.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                        return;
                    }
                    beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_SERVER.getValue());
                    // An exception that has a message yields ERROR_SERVER with the fixed
                    // mp_ofertas_mssg_error_defecto text.
                    beanResponse.setResultado(ioContext.getString(R.string.mp_ofertas_mssg_error_defecto));
                    return;
                } finally {
                    if (!leerCadenaJson.isEmpty())
                        beanResponse = BeanMapper.fromJson(leerCadenaJson, BeanComando.class);
                    poHttpConexion.setHttpResponseObject(beanResponse);
                }
            }

            @Override
            public void subPostConnect(HttpConexion poHttpConexion) {
                if (poHttpConexion.getHttpResponseObject() == null)
                    return;

                // Reports the stored BeanComando's code and text on the connection, with no
                // remapping.
                BeanComando beanComando = (BeanComando) poHttpConexion.getHttpResponseObject();
                poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(beanComando.getIdResultado()), beanComando.getResultado());
            }

            @Override
            public void subPreConnect(HttpConexion poHttpConexion) {

                if (!SDPhone.fnVerSignal(ioContext))
                    SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            }

            @Override
            public void subCallHttpResponse(HttpConexion poHttpConexion) {
            }
        });
    }

    /**
     * Checks a service's state through wmVerificarEstadoServicio, whose property is named
     * wpBeanVerificarPago, and reads the reply as a BeanVerificarTerminoServicio.
     */
    public void subVerificarEstadoServicio(final String wpBeanVerifEstadoServ, ConfiguracionLib.EnumTypeActivity poTipActividad) throws NexSOAPWebServiceException {
        // Inicializar conexion
        subInitializeHttpConexion(ioContext, ioContext.getString(R.string.ws_msg_conectando), poTipActividad, new NexSOAPWebServiceHTTPConexion() {
            @Override
            public void subConnect(HttpConexion poHttpConexion) {
                Log.v("TMA", "1");
                String leerCadenaJson = "";
                BeanVerificarTerminoServicio beanResponse = new BeanVerificarTerminoServicio();
                try {
                    // Calling SOAP Service Primitive
                    leerCadenaJson = fnCallWMVerificarEstadoServicio(wpBeanVerifEstadoServ);
                    Log.v("respuesta del WM: ", leerCadenaJson);
                    return;
                } catch (Exception e) {
                    if (e.getMessage() == null) {
                        beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                        beanResponse.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                        return;
                    }
                    beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_SERVER.getValue());
                    // On an exception that has a message, the fixed mp_ofertas_mssg_error_defecto
                    // text is shown; on one without a message, the retry text is shown with
                    // ERROR_NOMSG.
                    beanResponse.setResultado(ioContext.getString(R.string.mp_ofertas_mssg_error_defecto));
                    return;
                } finally {
                    // The parsed BeanVerificarTerminoServicio is stored only when the reply string
                    // is non-empty; otherwise the error bean from the catch is stored.
                    if (!leerCadenaJson.isEmpty())
                        beanResponse = BeanMapper.fromJson(leerCadenaJson, BeanVerificarTerminoServicio.class);
                    poHttpConexion.setHttpResponseObject(beanResponse);
                }
            }

            @Override
            public void subPostConnect(HttpConexion poHttpConexion) {
                if (poHttpConexion.getHttpResponseObject() == null)
                    return;

                // The cast relies on subConnect having stored a BeanVerificarTerminoServicio. The
                // result code and text are then reported as they are, with no remapping.
                BeanVerificarTerminoServicio beanVerificarTerminoServicio = (BeanVerificarTerminoServicio) poHttpConexion.getHttpResponseObject();
                poHttpConexion.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(beanVerificarTerminoServicio.getIdResultado()), beanVerificarTerminoServicio.getResultado());
            }

            @Override
            public void subPreConnect(HttpConexion poHttpConexion) {

                if (!SDPhone.fnVerSignal(ioContext))
                    SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            }

            @Override
            public void subCallHttpResponse(HttpConexion poHttpConexion) {
            }
        });
    }
}
