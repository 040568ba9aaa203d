/*
 * Posts a BeanServicioCalif rating to the server through Retrofit's calificarCliente call and
 * reports the outcome as a result id and message. suConnectHttp either stores the reply bean or
 * sets an error message directly. OnPostConnect then applies the id and message from the stored
 * bean, or an ERROR_NOMSG message when no bean is available. OnPreConnect returns false when the
 * phone has no signal.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanServicioCalif;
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

public class HttpCalificarCliente extends HttpRetrofit {

    private BeanServicioCalif ioBean;

    /**
     * The rating bean is held as given and serialized in suConnectHttp; the base class gets the
     * connecting message.
     */
    public HttpCalificarCliente(Context poContext, BeanServicioCalif poBean,
                                ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int poRespUIId) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, poRespUIId);
        ioContext = poContext;
        ioBean = poBean;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // The cast expects a BeanServicioCalif, the only type that suConnectHttp stores.
        BeanServicioCalif beanGeneric = (BeanServicioCalif) getHttpResponseObject();
        if (beanGeneric != null) {
            subSetHttpResponseIdMessage(beanGeneric.getIdResultado(), beanGeneric.getResultado());
        } else {
            // Reached when no bean is available. suConnectHttp stores none for a non-2xx reply,
            // for a 2xx code other than 200, or when an exception is thrown.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Servidor respondio: 'No se encontraron datos para Mostrar'");
        }
    }

    @Override
    public boolean OnPreConnect() {
        DialogUniversal dialog = new DialogUniversal();
        if (!SDPhone.fnVerSignal(ioContext)) {
            dialog.showAlertUniversal(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        }
        return true;
    }

    protected void suConnectHttp() {
        try {

            String psUrl = Util.fnGetUrlServer(ioContext) + "/";

            Log.i(getClass().getSimpleName(), "HttpCalificarCliente -> poBeanGeneric ENVIADO: [" + BeanMapper.toJson(ioBean) + "]");

            Call<BeanServicioCalif> fnCallConsultarZona = new Retrofit.Builder()
                    .baseUrl(psUrl)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build()
                    .create(STLogicRetrofit.class).calificarCliente(ioBean);

            Log.i(getClass().getSimpleName(), "CalificarCliente URL: " + fnCallConsultarZona.request().url().toString());

            Response<BeanServicioCalif> response = fnCallConsultarZona.execute();
            // A non-2xx reply falls through with nothing stored and no message set, so the outcome
            // is left to the null branch of OnPostConnect.
            if (response.isSuccessful()) {
                // Only exactly 200 stores the bean; any other 2xx, for example 204, gets an
                // ERROR_MSG that names the code.
                if (response.code() == 200) {
                    BeanServicioCalif beanGeneric = response.body();
                    setHttpResponseObject(beanGeneric);
                } else {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error: " + e.getMessage());
            // Any exception, including a network failure thrown by execute(), becomes ERROR_MSG
            // with the exception text after the 'Error HTTP: ' prefix.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + e.getMessage());
        }

    }

}
