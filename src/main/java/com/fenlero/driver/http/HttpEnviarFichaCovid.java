/*
 * Sends a driver form bean to the server in one synchronous Retrofit call and turns the reply into
 * a result id and message. OnConnect runs suConnectHttp, which either stores the decoded reply
 * with setHttpResponseObject or records an error message. OnPostConnect then reads that stored
 * object back, so it depends on suConnectHttp having run first. OnPreConnect only checks for a
 * network signal and shows an alert when there is none.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanFichaConductor;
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

/**
 * Clase para enviar la ficha del conductor
 */
public class HttpEnviarFichaCovid extends HttpRetrofit{

    /**
     * Request body: the same bean is logged as JSON and then passed to enviarFichaCovid.
     */
    private BeanFichaConductor ioBean;

    /**
     * Constructor de la clase
     */
    public HttpEnviarFichaCovid(Context poContext, BeanFichaConductor poBean,
                                ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, process);
        ioContext = poContext;
        ioBean = poBean;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        BeanFichaConductor respBean = (BeanFichaConductor) getHttpResponseObject();
        if (respBean != null) subSetHttpResponseIdMessage(respBean.getIdResultado(), respBean.getResultado());
        else subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG,
                    "Servidor respondio: 'No se encontraron datos para Mostrar'");

    }

    @Override
    public boolean OnPreConnect() {
        DialogUniversal dialogUni = new DialogUniversal();
        boolean exito = true;
        // Without signal the method shows the out-of-coverage alert and returns false; otherwise
        // it returns true, since exito is never changed.
        if (!SDPhone.fnVerSignal(ioContext)){
            dialogUni.showAlertUniversal(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura), false, null,null);
            return false;
        }

        return exito;
    }

    protected void suConnectHttp() {
        try {
            Call<BeanFichaConductor> call;
            // Retrofit's baseUrl rejects an address that does not end in '/', so a slash is
            // appended to the configured server address.
            String baseUrl = Util.fnGetUrlServer(ioContext) + "/";

            Log.i(getClass().getSimpleName(), "HttpEnviarFichaCovid -> poBeanGeneric ENVIADO: [" + BeanMapper.toJson(ioBean) + "]");

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            call = service.enviarFichaCovid(ioBean);

            Log.i(getClass().getSimpleName(), "enviarFichaCovid URL: " + call.request().url().toString());

            // execute is synchronous and blocks the calling thread. On the Android main thread it
            // would raise NetworkOnMainThreadException, which the catch below turns into an error
            // message.
            Response<BeanFichaConductor> resultado = call.execute();
            // Only 2xx statuses enter here. A 204 reaches the else branch as "Error HTTP: 204",
            // while a 500 sets neither an object nor a message in this method.
            if (resultado.isSuccessful()) {
                if (resultado.code() == 200) {
                    setHttpResponseObject(resultado.body());
                } else {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: "+resultado.code());
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error: "+e.getMessage());
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: "+e.getMessage());
        }
    }
}
