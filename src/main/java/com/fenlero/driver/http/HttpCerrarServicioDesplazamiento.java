/*
 * Sends the service offer to the server's close-displacement endpoint from a service context and
 * hands the result to a callback. OnConnect builds a Retrofit client on the server base URL with
 * the data OkHttp client. It then runs the call synchronously and stores the body only on HTTP 200
 * with a non-null body; any other outcome records an error. OnPostConnect always passes the stored
 * object to the callback, cast to BeanResponseHttp, so the callback must also handle failed calls.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.bean.BeanResponseHttp;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.Util;

import pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumTypeActivity;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Pide al servidor cerrar el desplazamiento del servicio; la respuesta (statusService) va al
 * servicio que lo consulta, o null si la llamada fallo. Sin pantalla ni dialogo.
 */
public class HttpCerrarServicioDesplazamiento extends HttpRetrofit {

    public interface IHttpCerrarServicioDesplazamiento {
        void responseCerrarServicioDesplazamiento(BeanResponseHttp responseHttp);
    }

    private final BeanServicioOferta ioBeanServicioOferta;
    private final IHttpCerrarServicioDesplazamiento ioCallBack;

    public HttpCerrarServicioDesplazamiento(Context poContext, BeanServicioOferta poBeanServicioOferta, IHttpCerrarServicioDesplazamiento poCallBack) {
        // Empty message, service activity type, process key 0 and no progress dialog.
        super(poContext, "", EnumTypeActivity.SD_SERVICE, 0, false);
        this.ioBeanServicioOferta = poBeanServicioOferta;
        this.ioCallBack = poCallBack;
    }

    @Override
    public boolean OnPreConnect() {
        // There is no precondition check, so the connection always proceeds.
        return true;
    }

    @Override
    public void OnConnect() {
        try {
            // A slash is appended because Retrofit requires a base URL that ends in '/'.
            STLogicRetrofit loService = new Retrofit.Builder()
                    .baseUrl(Util.fnGetUrlServer(ioContext) + "/")
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build().create(STLogicRetrofit.class);
            // execute() is synchronous, so the response is complete when the next line runs.
            Response<BeanResponseHttp> loResponse = loService.wsCerrarServicioDesplazamiento(ioBeanServicioOferta).execute();
            // Both checks are needed: a 200 with no body is treated as an error, reported as
            // "Error HTTP: 200".
            if (loResponse.code() == 200 && loResponse.body() != null) {
                setHttpResponseObject(loResponse.body());
                subSetHttpResponseIdMessage(EnumServerResponse.OK_NOMSG, "");
            } else {
                subSetHttpResponseIdMessage(EnumServerResponse.ERROR_NOMSG, "Error HTTP: " + loResponse.code());
            }
        } catch (Exception e) {
            // Network failures and timeouts land here, and the exception message becomes the error
            // text.
            Log.e(getClass().getSimpleName(), "Error: " + e.getMessage());
            subSetHttpResponseIdMessage(EnumServerResponse.ERROR_NOMSG, "Error HTTP: " + e.getMessage());
        }
    }

    @Override
    public void OnPostConnect() {
        ioCallBack.responseCerrarServicioDesplazamiento((BeanResponseHttp) getHttpResponseObject());
    }
}
