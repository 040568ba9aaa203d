/*
 * Submits a BeanServicioOferta to the server's CobrarDesplazamiento call through Retrofit and
 * reports the reply as a result id and message. On a 2xx reply, suConnectHttp stores the
 * HttpResponseBean body. Otherwise it stores a BeanServicio filled with an error id and message.
 * OnPostConnect reads the stored object back as an HttpResponseBean and applies its id and
 * message. OnPreConnect shows an out-of-coverage alert and returns false when there is no phone
 * signal.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanServicio;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.bean.HttpResponseBean;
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

public class HttpCobrarDesplazamiento extends HttpRetrofit {

    private BeanServicioOferta beanRequest;

    /**
     * The offer bean is held as given and is serialized to JSON twice: once for logging and once
     * as the request body.
     */
    public HttpCobrarDesplazamiento(Context poContext, int poRespUIId, BeanServicioOferta beanRequest, ConfiguracionLib.EnumTypeActivity poEnumTipActividad) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, poRespUIId);
        ioContext = poContext;
        this.beanRequest = beanRequest;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // The cast expects the stored object to be an HttpResponseBean; nothing is applied when no
        // object was stored.
        if (getHttpResponseObject() != null) {
            HttpResponseBean iochildsArray = (HttpResponseBean) getHttpResponseObject();
            // EnumServerResponse.get maps the stored numeric id back to the enum before the
            // message is set.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(iochildsArray.getIdResultado()), iochildsArray.getResultado());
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
        // The BeanServicio fallback is created before the try so that the non-2xx branch and the
        // catch block share the same object.
        BeanServicio poBeanServicio;
        poBeanServicio = new BeanServicio();
        try {
            // Retrofit needs a base URL ending in '/', which is why the slash is appended.
            String psUrl = Util.fnGetUrlServer(ioContext) + "/";

            STLogicRetrofit service = new Retrofit.Builder()
                    .baseUrl(psUrl)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build()
                    .create(STLogicRetrofit.class);

            // The outgoing request bean is logged at error level before the call is made.
            Log.e("CobrarDesplazamiento : ", BeanMapper.toJson(beanRequest));
            Call<HttpResponseBean> fnCallWMListarIncidencia = service.CobrarDesplazamiento(beanRequest);
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + fnCallWMListarIncidencia.request().url().toString());
            // The call runs synchronously and blocks the current thread until the server answers
            // or the client fails.
            Response<HttpResponseBean> response = fnCallWMListarIncidencia.execute();

            // On a 2xx reply the id and message are applied right away from the body, and again
            // later by OnPostConnect from the same stored object.
            if (response.isSuccessful()) {
                HttpResponseBean poBeanGeneric = response.body();
                Log.i("Response", BeanMapper.toJson(poBeanGeneric));
                setHttpResponseObject(poBeanGeneric);
                subSetHttpResponseIdMessage(poBeanGeneric.getIdResultado(), poBeanGeneric.getResultado());
            } else {
                Log.e("Retrofit", "error code " + response.code());
                // A non-2xx code, for example 404, is not passed on; the fallback carries
                // ERROR_SERVER and the generic retry text instead.
                poBeanServicio.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_SERVER.getValue());
                poBeanServicio.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                setHttpResponseObject(poBeanServicio);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // An exception without a message uses ERROR_NOMSG and the retry text; any other
            // exception uses ERROR_MSG and its own message.
            if (e.getMessage() == null) {
                poBeanServicio.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                poBeanServicio.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                poBeanServicio.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                poBeanServicio.setResultado(e.getMessage());
            }
            setHttpResponseObject(poBeanServicio);
        }
    }

}
