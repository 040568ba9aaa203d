/*
 * Fetches a BeanMapaCalor from the configured server with a blocking Retrofit call and turns the
 * outcome into a result id and message. OnConnect runs suConnectHttp, which either stores the
 * parsed body with setHttpResponseObject or records an ERROR_NOMSG result. OnPostConnect then
 * reads that stored object back and forwards the server's own idResultado and resultado.
 * OnPreConnect only checks for phone signal and, unlike the other requests here, shows no alert
 * when it is missing.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.mapa.BeanMapaCalor;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.Util;

import java.io.IOException;

import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpGetMapaCalor extends HttpRetrofit {

    private Context ioContext;

    public HttpGetMapaCalor(Context poContext, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        // An empty string is passed to the superclass where the other requests here pass a
        // progress text.
        super(poContext,"",poEnumTipActividad,process);
        ioContext = poContext;
    }
    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        BeanMapaCalor beanMapaCalor = (BeanMapaCalor) getHttpResponseObject();
        // A null object means suConnectHttp stored no body; the fallback message from
        // msg_servidor_no_se_encontraron_datos is set only when getHttpResultado() is still empty,
        // so it is skipped when that already holds text.
        if(beanMapaCalor!=null)
            subSetHttpResponseIdMessage(beanMapaCalor.getIdResultado(),beanMapaCalor.getResultado());
        else if (getHttpResultado().isEmpty())
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG,getContext().getString(R.string.msg_servidor_no_se_encontraron_datos));

    }

    @Override
    public boolean OnPreConnect() {
        if (!SDPhone.fnVerSignal(ioContext)) {
            return false;
        }
        return true;
    }

    protected void  suConnectHttp(){
        try{
            // Retrofit requires a base URL that ends in '/', so one is appended to the configured
            // server address.
            String url =  (Util.fnGetUrlServer(ioContext)+"/");
            STLogicRetrofit api = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build().create(STLogicRetrofit.class);

            Call<BeanMapaCalor> call = api.getMapaCalor();

            Log.e(getClass().getSimpleName(), call.request().url().uri().toString());

            // execute() blocks the calling thread until the response arrives or an IOException is
            // thrown.
            Response<BeanMapaCalor> response = call.execute();
            if (response.isSuccessful()) {
                // isSuccessful() accepts any 2xx code, so a reply such as 204 lands in the inner
                // else branch and is reported as an error carrying that code.
                if (response.code() == 200) {
                    super.setHttpResponseObject(response.body());
                } else {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Error HTTP: el servidor respondio " + response.code());
                }
            } else {
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Error HTTP: " + response.code());
            }
        } catch (IOException e) {
            // Network and I/O failures from execute() end up here; e.getMessage() may be null, and
            // string concatenation then prints it as 'null'.
            e.printStackTrace();
            Log.e(getClass().getSimpleName(),"Error.IOException: "+e.getMessage());
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Error HTTP: " + e.getMessage());

        } catch (Exception e) {
            // Any other exception, for instance the IllegalArgumentException Retrofit throws for a
            // malformed base URL, gets the same error id and message format.
            e.printStackTrace();
            Log.e(getClass().getSimpleName(),"Error.Exception: "+e.getMessage());
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Error HTTP: " + e.getMessage());
        }
    }

}
