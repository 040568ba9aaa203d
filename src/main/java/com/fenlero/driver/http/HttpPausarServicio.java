/*
 * Asks the server to pause a service toward a given destination, sending idServicio and idDestino
 * to pausarServicio. OnPreConnect blocks the request with an out-of-coverage alert when SDPhone
 * reports no signal; OnConnect delegates to suConnectHttp. That method runs a blocking call on the
 * inherited client. Only an HTTP 200 body is stored, and OnPostConnect casts it to BeanGeneric and
 * maps its idResultado to an EnumServerResponse. Every other outcome sets an ERROR_MSG message
 * prefixed with "Error HTTP: " and stores no object.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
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

public class HttpPausarServicio extends HttpRetrofit {
    /**
     * Both ids are passed positionally to pausarServicio as service first, then destination,
     * although the constructor receives them in that same order.
     */
    private int idDestino, idServicio;
    private boolean flagPausarServicio;

    public HttpPausarServicio(Context poContext, int idServicio, int idDestino, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int poEnumTipVentana) {
        super(poContext, poContext.getString(R.string.mp_servicio_curso_loading), poEnumTipActividad, poEnumTipVentana);
        this.ioContext = poContext;
        this.idServicio = idServicio;
        this.idDestino = idDestino;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // The cast to BeanGeneric relies on pausarServicio's declared response type converting to
        // that class. The raw Call and Response below give no compile-time check of it.
        if (getHttpResponseObject() != null) {
            BeanGeneric loResponseBean = (BeanGeneric) getHttpResponseObject();
            ConfiguracionLib.EnumServerResponse loEnumServerResponse = ConfiguracionLib.EnumServerResponse.get(loResponseBean.getIdResultado());
            subSetHttpResponseIdMessage(loEnumServerResponse, loResponseBean.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        DialogUniversal loDialogUniver = new DialogUniversal();
        // No signal means no call; the caller sees only the coverage alert and no response object.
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
            //---------------------------[START FORMATEAR DATOS]--------------------------------
            lsUrlServer = Util.fnGetUrlServer(ioContext) + "/";
            //----------------------------------------------------------------------------------

            //---------------------------[START CONEXION]---------------------------------------
            Log.i(getClass().getSimpleName(), "HttpDescargaHistorialServicio -> poBeanGeneric ENVIADO: [" + BeanMapper.toJson(idServicio) + "]");
            Retrofit loRetrofit = new Retrofit.Builder()
                    .baseUrl(lsUrlServer)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();
            STLogicRetrofit loRetrofitService = loRetrofit.create(STLogicRetrofit.class);
            Call loCall = loRetrofitService.pausarServicio(idServicio, idDestino);
            // The URL is built from the Call's request before execute, so it reflects exactly what
            // pausarServicio produced from the two ids.
            Log.i(getClass().getSimpleName(), "guardarServicio URL: " + loCall.request().url().toString());
            Response loResponse = loCall.execute();
            //---------------------------[END CONEXION]-----------------------------------------

            //---------------------------[START RESPONSE]---------------------------------------
            if (loResponse.isSuccessful()) {
                // isSuccessful covers 200–299. Within that range only 200 stores the body, and
                // other 2xx codes report ERROR_MSG with the status code appended.
                if (loResponse.code() == 200) {
                    setHttpResponseObject(loResponse.body());
                } else {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + loResponse.code());
                }
            } else {
                // Non-2xx statuses report only the numeric code, for example "Error HTTP: 404";
                // the error body is not read.
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + loResponse.code());
            }
            //---------------------------[END RESPONSE]-----------------------------------------
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error: "+e.getMessage());
            // The exception message is appended directly, so a message-less exception shows "Error
            // HTTP: null".
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + e.getMessage());
        }
    }
}
