/*
 * Asks the server for the service currently assigned to a driver, identified by idConductor, and
 * exposes the result as a BeanServicioOferta. OnPreConnect blocks the call with an out-of-coverage
 * alert when there is no signal, and OnConnect delegates to suConnectHttp. That method performs a
 * blocking Retrofit call on a client with 60-second read and connect timeouts. On HTTP 200 it
 * stores the body, which OnPostConnect later maps to an EnumServerResponse and message. Any other
 * status or an exception sets an ERROR_MSG message directly and stores no object, so OnPostConnect
 * does nothing in those cases.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.Util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpObtenerServicioCurso extends HttpRetrofit {
    /**
     * Driver id passed unchanged to obtenerServicio; the logged URL shows it as the idConductor
     * query parameter.
     */
    private String idConductor;

    public HttpObtenerServicioCurso(Context poContext, String idConductor, ConfiguracionLib.EnumTypeActivity poEnumTipCanal, int poEnumTipVentana) {
        super(poContext, poContext.getString(R.string.mp_servicio_curso_loading), poEnumTipCanal, poEnumTipVentana);
        this.ioContext = poContext;
        this.idConductor = idConductor;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // Runs the mapping only when suConnectHttp stored a body. A 200 response with an empty
        // body stores null, so in that case no message is set at all.
        if (getHttpResponseObject() != null) {
            BeanServicioOferta loResponseBean = (BeanServicioOferta) getHttpResponseObject();
            ConfiguracionLib.EnumServerResponse loEnumServerResponse = ConfiguracionLib.EnumServerResponse.get(loResponseBean.getIdResultado());
            subSetHttpResponseIdMessage(loEnumServerResponse, loResponseBean.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        DialogUniversal loDialogUniver = new DialogUniversal();
        // A false return prevents suConnectHttp from running; the alert is non-cancelable per the
        // false argument.
        if (!SDPhone.fnVerSignal(ioContext)) {
            loDialogUniver.showAlertUniversal(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        } else {
            return true;
        }
    }

    /**
     * The local okHttpClient built below shadows the inherited client, so only this request gets
     * the 60-second timeouts.
     */
    protected void suConnectHttp() {
        String lsUrlServer;
        try {
            //---------------------------[START FORMATEAR DATOS]--------------------------------
            lsUrlServer = Util.fnGetUrlServer(ioContext)+"/";
            //----------------------------------------------------------------------------------

            //---------------------------[START CONEXION]---------------------------------------
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            // Log only; the real path comes from the obtenerServicio declaration in
            // STLogicRetrofit, not from this string.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + lsUrlServer + "/api/service/recuperaServicio?idConductor=" + idConductor);
            Retrofit loRetrofit = new Retrofit.Builder()
                    .baseUrl(lsUrlServer)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
            STLogicRetrofit loRetrofitService = loRetrofit.create(STLogicRetrofit.class);
            Response<BeanServicioOferta> loResponse = loRetrofitService.obtenerServicio(idConductor).execute();
            //---------------------------[END CONEXION]-----------------------------------------

            //---------------------------[START RESPONSE]---------------------------------------
            if (loResponse.code() == 200) {
                setHttpResponseObject(loResponse.body());
            } else {
                Log.e("Retrofit", "error code " + loResponse.code());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + loResponse.code());
            }
            //---------------------------[END RESPONSE]-----------------------------------------
        } catch (Exception e) {
            e.printStackTrace();
            // The exception text is appended as is; an exception without a message yields "Error
            // :null".
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + e.getMessage());
        }
    }
}
