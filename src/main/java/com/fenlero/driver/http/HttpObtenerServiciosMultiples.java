/*
 * Retrieves the services pre-assigned to a driver, possibly more than one, as a BeanMultiServicio.
 * OnPreConnect shows an out-of-coverage alert and returns false when there is no signal, and
 * OnConnect delegates to suConnectHttp. That method makes a blocking Retrofit call on a client
 * with 60-second read and connect timeouts, keyed by idConductor. On HTTP 200 it stores the body,
 * and OnPostConnect converts that body's idResultado and resultado into the final
 * EnumServerResponse and message. Other statuses and exceptions set an ERROR_MSG message directly
 * without storing an object, so OnPostConnect leaves that message in place.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanMultiServicio;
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

public class HttpObtenerServiciosMultiples extends HttpRetrofit {
    /**
     * Driver id sent to obtenerServicioMultiple; the log line shows it as the idConductor query
     * parameter.
     */
    private String idConductor;

    public HttpObtenerServiciosMultiples(Context poContext, String idConductor, ConfiguracionLib.EnumTypeActivity poEnumTipCanal, int poEnumTipVentana) {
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
        // Skipped when suConnectHttp stored nothing, which covers both error paths and a 200
        // response whose body is empty.
        if (getHttpResponseObject() != null) {
            BeanMultiServicio loResponseBean = (BeanMultiServicio) getHttpResponseObject();
            ConfiguracionLib.EnumServerResponse loEnumServerResponse = ConfiguracionLib.EnumServerResponse.get(loResponseBean.getIdResultado());
            subSetHttpResponseIdMessage(loEnumServerResponse, loResponseBean.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        DialogUniversal loDialogUniver = new DialogUniversal();
        // Returning false means no request is made and no response object or message is set by
        // this class.
        if (!SDPhone.fnVerSignal(ioContext)) {
            loDialogUniver.showAlertUniversal(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        } else {
            return true;
        }
    }

    /**
     * The locally built client with 60-second timeouts shadows the inherited okHttpClient for this
     * call only.
     */
    protected void suConnectHttp() {
        String lsUrlServer;
        try {
            //---------------------------[START FORMATEAR DATOS]--------------------------------
            lsUrlServer = Util.fnGetUrlServer(ioContext) + "/";
            //----------------------------------------------------------------------------------

            //---------------------------[START CONEXION]---------------------------------------
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            // Log only; the endpoint path actually used is defined by obtenerServicioMultiple in
            // STLogicRetrofit.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + lsUrlServer + "api/Service/RecuperaServiciopreAsignado?idConductor=" + idConductor);
            Retrofit loRetrofit = new Retrofit.Builder()
                    .baseUrl(lsUrlServer)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
            STLogicRetrofit loRetrofitService = loRetrofit.create(STLogicRetrofit.class);
            Response<BeanMultiServicio> loResponse = loRetrofitService.obtenerServicioMultiple(idConductor).execute();
            //---------------------------[END CONEXION]-----------------------------------------

            //---------------------------[START RESPONSE]---------------------------------------
            if (loResponse.code() == 200) {
                setHttpResponseObject(loResponse.body());
                Log.e("TAG", "suConnectHttp: " + loResponse.code());
            } else {
                Log.e("Retrofit", "error code " + loResponse.code());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + loResponse.code());
            }
            //---------------------------[END RESPONSE]-----------------------------------------
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error :" + e.getMessage());
            // The user sees a fixed resource message rather than the exception text; the exception
            // text reaches only the log on the line above.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.mp_disponible_zona_incoveniente));
        }
    }
}
