/*
 * Sends a driver's rejection of a service, described by BeanCancelar, to the server and turns the
 * reply into a result code and message. OnPreConnect blocks the request with an out-of-coverage
 * alert when there is no signal; OnConnect delegates to suConnectHttp. That method makes a
 * blocking rechazarServicio call and stores the BeanGeneric body only on HTTP 200. On other
 * statuses or exceptions it sets an ERROR_MSG text built by fnErrorText or from the exception.
 * OnPostConnect then maps the stored body, with a client-specific rule that turns a server id of 1
 * into OK_NOMSG.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanCancelar;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Util;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpRechazarServicio extends HttpRetrofit {
    /**
     * Request payload, sent unchanged as the body of rechazarServicio and also logged as JSON.
     */
    private BeanCancelar ioBeanCancelar;

    public HttpRechazarServicio(Context poContext, BeanCancelar poBeanCancelar, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int pnIndexVentana) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, pnIndexVentana);
        this.ioContext = poContext;
        this.ioBeanCancelar = poBeanCancelar;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject() != null) {
            BeanGeneric loResponseBean = (BeanGeneric) getHttpResponseObject();
            // For the client where Client.isSenorTaxi is true, id 1 becomes OK_NOMSG, which the
            // enum name marks as the no-message variant; any other id, and every id for other
            // clients, is passed on as the raw integer with the server's text.
            if (Client.isSenorTaxi(ioContext)) {
                if (loResponseBean.getIdResultado() == 1) {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.OK_NOMSG, loResponseBean.getResultado());
                } else {
                    subSetHttpResponseIdMessage(loResponseBean.getIdResultado(), loResponseBean.getResultado());
                }
            } else {
                subSetHttpResponseIdMessage(loResponseBean.getIdResultado(), loResponseBean.getResultado());
            }
        }
    }

    @Override
    public boolean OnPreConnect() {
        DialogUniversal loDialogUniver = new DialogUniversal();
        // Returning false skips the network call entirely.
        if (!SDPhone.fnVerSignal(ioContext)) {
            loDialogUniver.showAlertUniversal(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        } else {
            return true;
        }
    }

    protected void suConnectHttp() {
        String lsUrlServer;
        try {

            lsUrlServer = Util.fnGetUrlServer(ioContext)+"/";

            Log.i(getClass().getSimpleName(), "rechazarServicio URL: " + lsUrlServer + "api/Service/RechazarServicio");
            Log.i(getClass().getSimpleName(), "rechazarServicio -> poBeanCancelar ENVIADO: [" + BeanMapper.toJson(ioBeanCancelar) + "]");

            Retrofit loRetrofit = new Retrofit.Builder()
                    .baseUrl(lsUrlServer)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();
            STLogicRetrofit loRetrofitService = loRetrofit.create(STLogicRetrofit.class);
            Call<BeanGeneric> loCall = loRetrofitService.rechazarServicio(ioBeanCancelar);
            // Logs the full request URI before the blocking execute below.
            Log.e(getClass().getSimpleName(), loCall.request().url().uri().toString());
            Log.i(getClass().getSimpleName(), "JSON ioBeanCancelar :" + BeanMapper.toJson(ioBeanCancelar));
            Response<BeanGeneric> loResponse = loCall.execute();

            // Any code other than 200, whether another 2xx or a failure, reports ERROR_MSG with
            // the error body text, or the status line when there is none, appended. No object is
            // stored, so OnPostConnect skips the mapping.
            if (loResponse.isSuccessful()) {
                if (loResponse.code() == 200) {
                    setHttpResponseObject(loResponse.body());
                } else {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + fnErrorText(loResponse));
                }
            }else {
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + fnErrorText(loResponse));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error: "+e.getMessage());
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + e.getMessage());
        }
    }

    /**
     * Reading errorBody().string() consumes that body, so it can be read only once. An IOException
     * from it propagates to suConnectHttp's catch and becomes "Error HTTP: " plus its message. On
     * a 2xx other than 200 Retrofit supplies no error body, so the fallback is used, for example
     * "201 Created". A 500 with no error body gives "500 Internal Server Error".
     */
    private static String fnErrorText(Response<?> poResponse) throws IOException {
        if (poResponse.errorBody() != null) {
            return poResponse.errorBody().string();
        }
        return poResponse.code() + " " + poResponse.message();
    }
}
