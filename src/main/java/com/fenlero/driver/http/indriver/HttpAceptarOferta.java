/*
 * Sends an offer-acceptance request to the server through Retrofit and records the outcome in the
 * HttpRetrofit base class. OnPreConnect fails early with an out-of-coverage message when SDPhone
 * reports no signal. OnConnect runs the blocking call and stores either the reply body via
 * setHttpResponseObject or an error id and text. OnPostConnect reads that stored object back as a
 * BeanGeneric and copies its result id and message into the base response.
 */
package com.fenlero.driver.http.indriver;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.indriver.BeanAceptarOfertaRequest;
import com.fenlero.driver.http.HttpRetrofit;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.Util;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpAceptarOferta extends HttpRetrofit {
    private Context ioContext;
    private BeanAceptarOfertaRequest ioBeanAceptarOfertaRequest;

    public HttpAceptarOferta(
            Context poContext,
            BeanAceptarOfertaRequest poBeanAceptarOfertaRequest,
            ConfiguracionLib.EnumTypeActivity poEnumTypeActivity,
            int process) {

        super(poContext, poContext.getString(com.fenlero.driver.R.string.ws_msg_conectando), poEnumTypeActivity, process);
        ioContext = poContext;
        ioBeanAceptarOfertaRequest = poBeanAceptarOfertaRequest;
    }

    @Override
    public void OnConnect() {
        subConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // In this class the response object is set only after an HTTP 200, so the error paths
        // above skip this step.
        if (getHttpResponseObject() != null) {
            BeanGeneric loBeanGeneric = (BeanGeneric) getHttpResponseObject();
            subSetHttpResponseIdMessage(loBeanGeneric.getIdResultado(), loBeanGeneric.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        if (!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(com.fenlero.driver.R.string.sd_msg_fueracobertura));
            return false;
        }

        return true;
    }

    protected void subConnectHttp() {
        try {
            // Retrofit requires a base URL ending in a slash, hence the appended "/".
            String base_url = Util.fnGetUrlServer(ioContext) + "/";
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(base_url)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            STLogicRetrofit callServer = retrofit.create(STLogicRetrofit.class);
            Call<BeanGeneric> mServiceCallback;

            mServiceCallback = callServer.wmAceptarOferta(ioBeanAceptarOfertaRequest);

            Log.e(getClass().getSimpleName(), mServiceCallback.request().url().uri().toString());

            Log.i(getClass().getSimpleName(), "JSON ioBeanAceptarOfertaRequest :" + BeanMapper.toJson(ioBeanAceptarOfertaRequest));
            // execute() blocks the calling thread until the server replies or the call fails.
            Response<BeanGeneric> response = mServiceCallback.execute();

            if (response.isSuccessful()) {
                // isSuccessful() accepts any 2xx code. A 204 reply therefore reaches the else
                // branch and is reported as "Error HTTP: 204" plus the status message, and only a
                // 200 keeps the body.
                if (response.code() == 200) {
                    setHttpResponseObject(response.body());
                } else {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + response.code() + " " + response.message());
                }
            } else {
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + response.errorBody().string());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error: " + e.getMessage());
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + e.getMessage());
        }
    }
}
