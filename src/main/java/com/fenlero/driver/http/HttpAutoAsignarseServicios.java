/*
 * Sends a BeanServicioDet to the server's auto-assign call through Retrofit and turns the reply
 * into a result id and message on the base HttpRetrofit. OnPreConnect checks for phone signal and
 * OnConnect hands off to suConnectHttp. suConnectHttp stores a BeanGeneric as the response object,
 * either the server's reply or a locally built error bean. OnPostConnect reads that stored bean
 * back to set the id and message. Apart from the context, the request bean passed to the
 * constructor is the only per-instance state.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanServicioDet;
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

public class HttpAutoAsignarseServicios extends HttpRetrofit {

    private BeanServicioDet beanRequest;

    /**
     * The base class gets the auto-assigning progress message; the request bean is kept as given
     * and serialized later in suConnectHttp.
     */
    public HttpAutoAsignarseServicios(Context poContext, int poRespUIId, BeanServicioDet beanRequest, ConfiguracionLib.EnumTypeActivity poEnumTipActividad) {
        super(poContext, poContext.getString(R.string.ws_msg_autoasignando), poEnumTipActividad, poRespUIId);
        ioContext = poContext;
        this.beanRequest = beanRequest;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // Nothing is applied when no object is stored. The cast expects a BeanGeneric, which is
        // the type that both the success and failure branches of suConnectHttp store.
        if (getHttpResponseObject() != null) {
            BeanGeneric iochildsArray = (BeanGeneric) getHttpResponseObject();
            // EnumServerResponse.get maps the numeric id held in the bean back to the enum before
            // the message is applied.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(iochildsArray.getIdResultado()), iochildsArray.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {

        DialogUniversal dialog = new DialogUniversal();
        // When SDPhone reports no signal, the out-of-coverage alert is shown and false is
        // returned.
        if (!SDPhone.fnVerSignal(ioContext)) {
            dialog.showAlertUniversal(ioContext, ioContext
                    .getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        }
        return true;

    }

    /**
     * poBeanGeneric is created before the try so that both the HTTP-error branch and the catch
     * block can fill it and store it as the fallback response.
     */
    protected void suConnectHttp() {
        BeanGeneric poBeanGeneric;
        poBeanGeneric = new BeanGeneric();
        try {
            // The slash is appended because Retrofit requires a base URL that ends in '/'.
            String psUrl = Util.fnGetUrlServer(ioContext) + "/";

            // A new Retrofit instance is built on every call, on top of the okHttpClient inherited
            // from the base class.
            STLogicRetrofit service = new Retrofit.Builder()
                    .baseUrl(psUrl)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build()
                    .create(STLogicRetrofit.class);

            Log.e("Listar Incidencias : ", BeanMapper.toJson(beanRequest));
            Call<BeanGeneric> fnCallWMListarIncidencia = service.fnCallWMAutoAsignarServici(beanRequest);
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + fnCallWMListarIncidencia.request().url().toString());
            // execute() is synchronous and blocks the calling thread until the server answers or
            // the request fails.
            Response<BeanGeneric> response = fnCallWMListarIncidencia.execute();

            // On a 2xx reply the body is stored and its id and message are applied at once;
            // OnPostConnect later applies them again from the same stored bean.
            if (response.isSuccessful()) {
                BeanGeneric poBeanResponse = response.body();
                Log.i("Response", BeanMapper.toJson(poBeanResponse));
                setHttpResponseObject(poBeanResponse);
                subSetHttpResponseIdMessage(poBeanResponse.getIdResultado(), poBeanResponse.getResultado());
            } else {
                Log.e("Retrofit", "error code " + response.code());
                // A non-2xx code, for example 500, is not passed on; the reply is reported as
                // ERROR_SERVER with the generic retry message instead.
                poBeanGeneric.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_SERVER.getValue());
                poBeanGeneric.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                setHttpResponseObject(poBeanGeneric);
            }


        } catch (Exception e) {
            e.printStackTrace();
            // An exception with no message falls back to ERROR_NOMSG and the generic retry text;
            // otherwise ERROR_MSG carries the exception's own message.
            if (e.getMessage() == null) {
                poBeanGeneric.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                poBeanGeneric.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                poBeanGeneric.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                poBeanGeneric.setResultado(e.getMessage());
            }
            setHttpResponseObject(poBeanGeneric);
        }
    }

}
