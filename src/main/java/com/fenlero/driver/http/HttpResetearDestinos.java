/*
 * Asks the server to reset the destinations of a service offer by posting a BeanServicioOferta to
 * ResetearDestinos. OnPreConnect shows an out-of-coverage alert and returns false when there is no
 * signal; OnConnect delegates to suConnectHttp. That method runs a blocking call on the inherited
 * client. On 2xx it stores the HttpResponseBean body and sets the message from it. On a non-2xx
 * status or an exception it stores a locally built error bean instead. OnPostConnect reads
 * whichever object was stored and maps its idResultado to an EnumServerResponse with its message.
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

public class HttpResetearDestinos extends HttpRetrofit {
    /**
     * The offer whose destinations are reset; it is sent unchanged as the request body and logged
     * as JSON first.
     */
    private BeanServicioOferta beanRequest;

    public HttpResetearDestinos(Context poContext, int pnIdVentana, BeanServicioOferta beanServicioOferta, ConfiguracionLib.EnumTypeActivity poEnumTipActividad) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, pnIdVentana);
        this.ioContext = poContext;
        this.beanRequest = beanServicioOferta;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // Only runs the mapping when an object was stored. Every path in suConnectHttp that
        // finishes stores one, so this normally re-derives the message from the stored id.
        if (getHttpResponseObject() != null) {
            HttpResponseBean loResponseBean = (HttpResponseBean) getHttpResponseObject();
            ConfiguracionLib.EnumServerResponse loEnumServerResponse = ConfiguracionLib.EnumServerResponse.get(loResponseBean.getIdResultado());
            subSetHttpResponseIdMessage(loEnumServerResponse, loResponseBean.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        DialogUniversal loDialogUniver = new DialogUniversal();
        // A false return means ResetearDestinos is never called.
        if (!SDPhone.fnVerSignal(ioContext)) {
            loDialogUniver.showAlertUniversal(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        } else {
            return true;
        }
    }

    protected void suConnectHttp() {
        String lsUrlServer;
        Call<HttpResponseBean> loCall;
        // Filled only on failure paths and stored in place of a server body, so the error ids and
        // messages travel through OnPostConnect like a normal reply.
        BeanServicio loResponseError = new BeanServicio();
        try {
            // The trailing slash satisfies Retrofit's rule that a base URL must end with '/'.
            lsUrlServer = Util.fnGetUrlServer(ioContext)+"/";

            Retrofit loRetrofit = new Retrofit.Builder()
                    .baseUrl(lsUrlServer)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();
            STLogicRetrofit loService = loRetrofit.create(STLogicRetrofit.class);

            Log.e("ResetearDestinos: ", BeanMapper.toJson(beanRequest));

            loCall = loService.ResetearDestinos(beanRequest);

            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + loCall.request().url().toString());
            Response<HttpResponseBean> loResponse = loCall.execute();
            // Any 2xx is accepted. A 2xx with no body leaves loResponseBean null, so the getter
            // call throws and the catch stores an error bean instead.
            if (loResponse.isSuccessful()) {
                HttpResponseBean loResponseBean = loResponse.body();
                Log.i("Response", BeanMapper.toJson(loResponseBean));
                setHttpResponseObject(loResponseBean);
                subSetHttpResponseIdMessage(loResponseBean.getIdResultado(), loResponseBean.getResultado());
            }else {
                // Non-2xx responses become ERROR_SERVER with the generic retry text; the status
                // code is logged but not shown.
                Log.e("Retrofit", "error code " + loResponse.code());
                loResponseError.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_SERVER.getValue());
                loResponseError.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                setHttpResponseObject(loResponseError);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A message-less exception maps to ERROR_NOMSG with the generic retry text. Otherwise
            // ERROR_MSG carries the exception's message to the user.
            if (e.getMessage() == null) {
                loResponseError.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                loResponseError.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                loResponseError.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                loResponseError.setResultado(e.getMessage());
            }
            setHttpResponseObject(loResponseError);
        }
    }
}
