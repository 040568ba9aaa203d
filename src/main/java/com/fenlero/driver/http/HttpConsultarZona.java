/*
 * Asks the server, through Retrofit's consultarZona call, about the coordinates given to the
 * constructor, and reports the reply as a result id and message. On status 200, suConnectHttp
 * stores the HttpResponseBean body; for another 2xx code or an exception it sets an ERROR_MSG
 * message instead. OnPostConnect maps the stored bean's numeric id back to EnumServerResponse and
 * applies it with the bean's message. OnPreConnect shows an out-of-coverage alert and returns
 * false when there is no phone signal.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.HttpResponseBean;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.Util;

import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpConsultarZona extends HttpRetrofit {

    /**
     * The coordinates are passed unchanged as the two consultarZona arguments.
     */
    private double ioLatitud;
    private double ioLongitud;

    public HttpConsultarZona(Context poContext, double poLatitud, double poLongitud, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int poRespUIId) {
        super(poContext, poContext.getString(R.string.mp_servicio_curso_loading), poEnumTipActividad, poRespUIId);
        ioContext = poContext;
        ioLatitud = poLatitud;
        ioLongitud = poLongitud;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // Nothing is applied when no bean was stored, so an error message set directly in
        // suConnectHttp is left in place.
        if (getHttpResponseObject() != null) {
            HttpResponseBean httpResponseBean = (HttpResponseBean) getHttpResponseObject();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(httpResponseBean.getIdResultado()), httpResponseBean.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        DialogUniversal dialog = new DialogUniversal();
        if (!SDPhone.fnVerSignal(ioContext)) {
            dialog.showAlertUniversal(ioContext, ioContext
                    .getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        }
        return true;
    }

    protected void suConnectHttp() {
        try {

            String psUrl = Util.fnGetUrlServer(ioContext) + "/";

            Log.i(getClass().getSimpleName(), "HttpConsultarZona -> ioLatitud ENVIADO: [" + ioLatitud + "] ioLongitud Enviado: [" + ioLongitud + "]");

            // The wildcard lets consultarZona return a call for any HttpResponseBean subtype; the
            // body is then read back through the base type.
            Call<? extends HttpResponseBean> fnCallConsultarZona = new Retrofit.Builder()
                    .baseUrl(psUrl)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build()
                    .create(STLogicRetrofit.class).consultarZona(ioLatitud, ioLongitud);

            Log.i(getClass().getSimpleName(), "ConsultarZona URL: " + fnCallConsultarZona.request().url().toString());
            Response<? extends HttpResponseBean> response = fnCallConsultarZona.execute();
            // A non-2xx reply is dropped here: nothing is stored and no message is set.
            if (response.isSuccessful()) {
                // Within the 2xx range only 200 stores the bean; 204, for example, yields 'Error
                // HTTP: el servidor respondio 204'.
                if (response.code() == 200) {
                    HttpResponseBean beanZona = response.body();
                    setHttpResponseObject(beanZona);
                } else {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error: " + e.getMessage());
            // Any exception, such as a network failure thrown by execute(), becomes ERROR_MSG with
            // the 'Error HTTP: ' prefix.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + e.getMessage());
        }
    }
}
