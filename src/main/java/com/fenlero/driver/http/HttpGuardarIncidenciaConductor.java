/*
 * Sends a driver incident bean to the server and turns the BeanGeneric reply into the result id
 * and message. OnPreConnect stops the request with a coverage alert when there is no signal.
 * suConnectHttp, run from OnConnect, stores the reply bean on a 200. On a non-200 2xx reply or an
 * exception, it records ERROR_MSG and sets lbErrorHttp. OnPostConnect then takes the id and text
 * from the stored bean. Failing that, it uses a fixed ERROR_NOMSG text unless lbErrorHttp shows an
 * error was already recorded. The flag is what stops the earlier message from being overwritten.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanServicioIncidencia;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.Util;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpGuardarIncidenciaConductor extends HttpRetrofit {

    /**
     * Incident payload posted as the request body. It is set once in the constructor.
     */
    private BeanServicioIncidencia beanServicioIncidencia;
    /**
     * Set when suConnectHttp has already recorded an ERROR_MSG result, so OnPostConnect must keep
     * that result.
     */
    private boolean lbErrorHttp = false;

    /**
     * Only the default progress-dialog behaviour is offered. poContext must be non-null for the
     * connecting-message resource.
     */
    public HttpGuardarIncidenciaConductor(Context poContext, BeanServicioIncidencia poBeanServicioIncidencia, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int piWebServiceTag) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, piWebServiceTag);
        ioContext = poContext;
        beanServicioIncidencia = poBeanServicioIncidencia;
    }

    // 1. Validar que todo está correcto. En este caso verificar que hay señal en el dispositivo
    @Override
    public boolean OnPreConnect() {
        DialogUniversal dialogUniversal = new DialogUniversal();
        if (!SDPhone.fnVerSignal(ioContext)) {
            dialogUniversal.showAlertUniversal(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        }
        return true;
    }

    /**
     * On a non-2xx reply this method records nothing and leaves lbErrorHttp false. OnPostConnect
     * then records the fixed ERROR_NOMSG text.
     */
    protected void suConnectHttp() {
        try {
            // Retrofit rejects a base URL with a path that lacks a trailing '/', so one is
            // appended.
            String lcRutaServicioWeb = Util.fnGetUrlServer(ioContext) + "/";
            Log.i(getClass().getSimpleName(), "HttpEnviarFichaCovid -> poBeanGeneric ENVIADO: [" + BeanMapper.toJson(beanServicioIncidencia) + "]");
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(lcRutaServicioWeb)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();
            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            // This uses the general okHttpClient rather than the photo client, and the reply is
            // parsed into a BeanGeneric.
            Call<BeanGeneric> call = service.fnCallGuardarIncidenciaConductor(beanServicioIncidencia);
            Log.i(getClass().getSimpleName(),"enviarIndicencia URL: " + call.request().url().toString());
            Response<BeanGeneric> response = call.execute();
            if (response.isSuccessful()) {
                if (response.code() == 200) {
                    // Only the body is stored here. The id and message come from it later, in
                    // OnPostConnect.
                    setHttpResponseObject(response.body());
                } else {
                    // For example, a 204 reply stores ERROR_MSG with "Error HTTP: el servidor
                    // respondio 204", and the flag keeps OnPostConnect from replacing it.
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
                    lbErrorHttp = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error: " + e.getMessage());
            // The exception text goes into the message, so a failure with message "timeout" gives
            // "Error HTTP: timeout".
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + e.getMessage());
            lbErrorHttp = true;
        }
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // The cast relies on suConnectHttp being the only place that stores the response object,
        // and it stores a BeanGeneric.
        BeanGeneric beanGeneric = (BeanGeneric) getHttpResponseObject();
        // A stored bean supplies the server's own result id and text; otherwise, unless an error
        // was already recorded, a fixed ERROR_NOMSG message is used.
        if (beanGeneric != null)
            subSetHttpResponseIdMessage(beanGeneric.getIdResultado(), beanGeneric.getResultado());
        else if (!lbErrorHttp)
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Servidor respondio: 'No se encontraron datos para Mostrar'");

    }
}
