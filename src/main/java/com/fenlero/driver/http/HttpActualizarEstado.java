/*
 * Sends a status update to the server through Retrofit and turns the reply into a result id and
 * message. OnPreConnect stops the request with an out-of-coverage alert when the phone has no
 * signal. OnConnect runs suConnectHttp, which blocks on call.execute() and stores a BeanServicio
 * through setHttpResponseObject. That object is either the server's reply or one built locally to
 * describe the failure. OnPostConnect reads the stored object back and maps its numeric id to
 * EnumServerResponse.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanServActEstadoWithUsers;
import com.fenlero.driver.bean.BeanServicio;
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

public class HttpActualizarEstado extends HttpRetrofit {
    //----------------------------------------------------------------------------------------------
    //  DEFINICIÓN DE ATRIBUTOS DE LA CLASE
    //----------------------------------------------------------------------------------------------
    private BeanServActEstadoWithUsers beanServActEstado;

    /**
     * Constructor de la clase.
     */
    public HttpActualizarEstado(Context poContext, int process, BeanServActEstadoWithUsers beanServActEstado, ConfiguracionLib.EnumTypeActivity poEnumTipActividad) {
        // Gives HttpRetrofit the connecting message, the activity type and the process code.
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad,process);
        ioContext = poContext;
        this.beanServActEstado = beanServActEstado;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // Each path of suConnectHttp stores a BeanServicio, so this cast matches the stored type;
        // the id and text set there are applied again through the enum overload.
        if (this.getHttpResponseObject() != null) {
            BeanServicio response = (BeanServicio) this.getHttpResponseObject();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(response.getIdResultado()), response.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        DialogUniversal dialog = new DialogUniversal();
        // Returning false stops the request before OnConnect; the alert is shown without
        // callbacks.
        if (!SDPhone.fnVerSignal(ioContext)) {
            dialog.showAlertUniversal(ioContext,
                    ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        }
        return true;
    }

    protected void suConnectHttp() {

        BeanServicio response = new BeanServicio();

        try {
            String url = Util.fnGetUrlServer(ioContext) + "/";

            // A new Retrofit instance is built for each request on the okHttpClient inherited from
            // HttpRetrofit, so a changed server URL applies to the next call.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            STLogicRetrofit api = retrofit.create(STLogicRetrofit.class);

            Log.e("JSON : ",BeanMapper.toJson(this.beanServActEstado));

            Call<BeanServicio> call = api.fnCallWMActualizarEstado(this.beanServActEstado);

            Log.i(this.getClass().getSimpleName(), "suConnectHttp URL: "
                    + call.request().url().toString());

            // execute() is synchronous and blocks this thread until a reply arrives or an
            // exception is thrown.
            Response<BeanServicio> resultado = call.execute();
            if (resultado.isSuccessful()) {

                BeanServicio responseBody = resultado.body();

                Log.i("Response", BeanMapper.toJson(responseBody));
                this.setHttpResponseObject(responseBody);

                subSetHttpResponseIdMessage(responseBody.getIdResultado(), responseBody.getResultado());
            } else {
                Log.e("Retrofit", "error code " + resultado.code());
                // Any non-2xx status, for example 500, is reported as ERROR_SERVER with the
                // generic retry text; the status code goes only to the log.
                response.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_SERVER.getValue());
                response.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                setHttpResponseObject(response);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // An exception with no message becomes ERROR_NOMSG with the generic text; otherwise
            // ERROR_MSG carries the exception's own message.
            if (ex.getMessage() == null) {
                response.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                response.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                response.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                response.setResultado(ex.getMessage());
            }
            setHttpResponseObject(response);
        }
    }
}
