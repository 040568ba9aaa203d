/*
 * Sends a BeanMontosAdicionales through fnListarPeaje and receives a bean of the same type back,
 * which is stored as the response object. The flow is signal check in OnPreConnect, then a
 * synchronous call from OnConnect via suConnectHttp, then OnPostConnect. OnPostConnect maps the
 * stored bean's raw id to an EnumServerResponse. Server errors and exceptions are turned into a
 * locally built BeanMontosAdicionales, so OnPostConnect reads one type whichever way the call
 * went.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanMontosAdicionales;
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

public class HttpListarPeaje extends HttpRetrofit {

    /**
     * Used as the request body. The reply is deserialized into the same class.
     */
    private BeanMontosAdicionales ioBeanMontosAdicionales;


    public HttpListarPeaje(Context poContext,
                           int piRequestCode,
                           BeanMontosAdicionales poBeanMontosAdicionales,
                           ConfiguracionLib.EnumTypeActivity poEnumTipActividad) {
        // Unlike the other request classes in this package, this one passes an extra false
        // argument to the HttpRetrofit constructor.
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, piRequestCode, false);
        this.ioContext = poContext;
        this.ioBeanMontosAdicionales = poBeanMontosAdicionales;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject() != null) {
            // The cast holds because suConnectHttp stores only BeanMontosAdicionales objects, or
            // null when the server body is empty.
            BeanMontosAdicionales bean = (BeanMontosAdicionales) getHttpResponseObject();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(bean.getIdResultado()), bean.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        DialogUniversal loDialog = new DialogUniversal();

        // Without signal, the out-of-coverage alert appears and the method returns false, so no
        // request is built.
        if (!SDPhone.fnVerSignal(ioContext)) {
            loDialog.showAlertUniversal(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        }
        return true;
    }

    protected void suConnectHttp() {

        // Filled in and stored only on a non-2xx status or when an exception is caught.
        BeanMontosAdicionales beanRespuesta = new BeanMontosAdicionales();
        try {
            // The trailing "/" is added because Retrofit refuses a base URL whose path does not
            // end with one.
            String URL = Util.fnGetUrlServer(ioContext) + "/";
            Retrofit retrofit = new Retrofit.Builder().baseUrl(URL).client(okHttpClient).addConverterFactory(SDGsonConverterFactory.create()).build();
            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);

            Log.i(getClass().getSimpleName(), BeanMapper.toJson(ioBeanMontosAdicionales));
            Call<BeanMontosAdicionales> call = service.fnListarPeaje(ioBeanMontosAdicionales);
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + call.request().url().toString());

            // Synchronous call. An IOException from the network or a conversion failure is caught
            // below.
            Response<BeanMontosAdicionales> response = call.execute();

            if (response.isSuccessful()) {
                BeanMontosAdicionales data = response.body();
                Log.i("Response", BeanMapper.toJson(data));
                // A null body makes data.getIdResultado() throw, and the catch then stores the
                // fallback bean over this null.
                setHttpResponseObject(data);
                subSetHttpResponseIdMessage(data.getIdResultado(), data.getResultado());
            } else {
                // El servidor respondio un error
                Log.e("Retrofit", "error code " + response.code());
                // Non-2xx replies, such as 404 or 500, all map to ERROR_SERVER with the same retry
                // text.
                beanRespuesta.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_SERVER.getValue());
                beanRespuesta.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                setHttpResponseObject(beanRespuesta);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A null exception message selects ERROR_NOMSG and the resource text. Otherwise the
            // exception text is shown under ERROR_MSG.
            if (e.getMessage() == null) {
                beanRespuesta.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                beanRespuesta.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                beanRespuesta.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                beanRespuesta.setResultado(e.getMessage());
            }
            setHttpResponseObject(beanRespuesta);
        }
    }

}
