/*
 * Sends a BeanAsignacionQR to the server's QR assignment endpoint and reads a BeanGeneric reply.
 * OnPreConnect stops the request when there is no signal. suConnectHttp stores the reply only for
 * HTTP 200, and it sets ibErrorHttp together with a message when a 2xx reply other than 200
 * arrives or the call throws. OnPostConnect reports the stored reply's id and text. When no reply
 * is stored and no error is flagged, it reports a no-data ERROR_NOMSG message.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanAsignacionQR;
import com.fenlero.driver.bean.BeanGeneric;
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

/**
 * Al ejecutar OnPreConnect se valida que el teléfono cuente con señal.
 */

public class HttpAutoAsignacion extends HttpRetrofit {
    //----------------------------------------------------------------------------------------------
    //  DEFINICIÓN DE ATRIBUTOS DE LA CLASE
    //----------------------------------------------------------------------------------------------
    private BeanAsignacionQR ioBean;
    /**
     * Tells OnPostConnect that a null result already has its error message set.
     */
    private boolean ibErrorHttp = false;

    /**
     * Constructor de la clase.
     */
    public HttpAutoAsignacion(Context poContext, BeanAsignacionQR poBean, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        // Gives HttpRetrofit the connecting message, the activity type and the process code.
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, process);
        ioContext = poContext;
        ioBean = poBean;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // Null unless a 200 reply was stored.
        BeanGeneric objResult = (BeanGeneric) this.getHttpResponseObject();
        if (objResult != null) {
            subSetHttpResponseIdMessage(objResult.getIdResultado(), objResult.getResultado());
        } else if (!ibErrorHttp) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG,
                    "Servidor respondio: 'No se encontraron datos para Mostrar'");
        }
    }

    @Override
    public boolean OnPreConnect() {
        DialogUniversal dialog = new DialogUniversal();
        // Without signal an out-of-coverage alert is shown and false stops the request.
        if (!SDPhone.fnVerSignal(ioContext)) {
            dialog.showAlertUniversal(ioContext,
                    ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        }
        return true;
    }

    protected void suConnectHttp() {
        try {
            // Retrofit needs the base URL to end in "/".
            String url = Util.fnGetUrlServer(ioContext) + "/";
            /**
             * Enviando parámetros a la capa lógica
             */
            Log.i(this.getClass().getSimpleName(), "HttpAutoAsignacion -> poBeanAsignacionQR ENVIADO: "
                    + "[" + BeanMapper.toJson(ioBean) + "]");

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            STLogicRetrofit api = retrofit.create(STLogicRetrofit.class);

            Call<BeanGeneric> call = api.asignacionQR(this.ioBean);

            Log.i(this.getClass().getSimpleName(), "AutoAsignacion URL: "
                    + call.request().url().toString());

            // Blocks this thread until the server replies or the call throws.
            Response<BeanGeneric> resultado = call.execute();
            // Only 2xx replies enter this block: 200 stores the body, and codes such as 201 set
            // the flag and the message. Other statuses set nothing here, so OnPostConnect reports
            // them with its no-data message.
            if (resultado.isSuccessful()) {
                if (resultado.code() == 200) {
                    this.setHttpResponseObject(resultado.body());
                } else {
                    ibErrorHttp = true;
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + resultado.code());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(this.getClass().getSimpleName(), "Error: " + ex.getMessage());
            // For example an exception whose message is "x" produces "Error HTTP: x", and
            // OnPostConnect leaves it in place.
            ibErrorHttp = true;
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + ex.getMessage());
        }
    }
}
