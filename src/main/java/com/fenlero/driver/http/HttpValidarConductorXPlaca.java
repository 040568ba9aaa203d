/*
 * Posts a BeanConductor to the wmValidarConductorXPlaca call and reports the server's answer as a
 * result id and message. OnPreConnect shows an out-of-coverage alert and returns false when there
 * is no signal. suConnectHttp logs the request bean as JSON and the resolved URL, runs the call
 * synchronously, and stores the decoded body only on HTTP 200; exceptions record ERROR_MSG with a
 * fixed localized text. OnPostConnect forwards the stored body's raw integer id and text. When
 * nothing was stored, it records ERROR_NOMSG with that same localized text.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.Util;

import java.net.HttpURLConnection;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumTypeActivity;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Clase encargada de validar el conductor por placa en el servidor.
 */
public class HttpValidarConductorXPlaca extends HttpRetrofit {

    /**
     * Request body; it is serialized to JSON twice, once for the log and once by the converter for
     * the call.
     */
    private BeanConductor ioBeanConductor;

    public HttpValidarConductorXPlaca(Context poContext, BeanConductor poBeanConductor,
                                EnumTypeActivity poEnumTipActividad, int processID) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, processID);

        this.ioContext = poContext;
        this.ioBeanConductor = poBeanConductor;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        BeanConductor loBeanResultado = (BeanConductor) this.getHttpResponseObject();
        if (loBeanResultado != null) {
            // The server's id is forwarded as a raw int, without the EnumServerResponse.get
            // conversion used by the sibling requests.
            this.subSetHttpResponseIdMessage(loBeanResultado.getIdResultado(), loBeanResultado.getResultado());
        } else {
            // Reached after a non-2xx status, a 200 with an empty body, or an exception. In the
            // exception case the catch has already recorded ERROR_MSG with this same text, and
            // this call follows it with ERROR_NOMSG.
            this.subSetHttpResponseIdMessage(EnumServerResponse.ERROR_NOMSG, this.ioContext.getString(R.string.mp_disponible_zona_incoveniente));
        }
    }

    @Override
    public boolean OnPreConnect() {
        DialogUniversal loDialogMensaje = new DialogUniversal();
        // With no signal the alert is shown and false is returned before any request is built.
        if (!SDPhone.fnVerSignal(ioContext)) {
            loDialogMensaje.showAlertUniversal(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        }
        return true;
    }


    /**
     * Envía los datos del conductor para validarlo por placa.
     */
    protected void suConnectHttp() {
        Call<BeanConductor> loCallBean;

        try {
            String lsUrl = Util.fnGetUrlServer(ioContext) + "/";

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(lsUrl)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();
            STLogicRetrofit userService = retrofit.create(STLogicRetrofit.class);

            Log.i(getClass().getSimpleName(), "HttpValidarConductorXPlaca -> poBeanConductor ENVIADO: ["
                    + BeanMapper.toJson(this.ioBeanConductor)
                    +"]");

            loCallBean = userService.wmValidarConductorXPlaca(this.ioBeanConductor);
            // Reading request() before execute() gives the full resolved URL for the log without
            // sending anything.
            Log.i(getClass().getSimpleName(), "HttpValidarConductorXPlaca URL: " + loCallBean.request().url().toString());
            Response<BeanConductor> loResponseBean = loCallBean.execute();

            // A non-2xx status neither stores nor records anything here, which leaves
            // OnPostConnect to report its fallback text.
            if (loResponseBean.isSuccessful()) {
                if (loResponseBean.code() == HttpURLConnection.HTTP_OK) {
                    setHttpResponseObject(loResponseBean.body());
                } else {
                    // This branch runs only for a 2xx code other than 200, reported with its code.
                    this.subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + loResponseBean.code());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception text goes only to the log; the caller receives the fixed resource
            // string instead.
            Log.e(getClass().getSimpleName(), "Error: " + e.getMessage());
            this.subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, this.ioContext.getString(R.string.mp_disponible_zona_incoveniente));
        }
    }

}
