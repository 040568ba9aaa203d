/*
 * Posts a driver temperature bean to the server synchronously and maps the decoded reply to a
 * result id and message. suConnectHttp, run from OnConnect, stores the reply through
 * setHttpResponseObject or records an error. OnPostConnect reads the stored object back afterwards
 * and, when it is null, reports ERROR_NOMSG with a fixed 'no data' text. OnPreConnect gates the
 * call on network signal.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanTemperatura;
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
 * Clase para enviar la temperatura del conductor
 */
public class HttpEnviarTemperatura extends HttpRetrofit{

    /**
     * Outgoing payload, logged as JSON before it is passed to enviarTemperatura.
     */
    private BeanTemperatura ioBean;

    /** Constructor de la clase
     */
    public HttpEnviarTemperatura(Context poContext, BeanTemperatura poBean, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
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
        BeanTemperatura respBean = (BeanTemperatura) getHttpResponseObject();
        // The server's own result id and text are forwarded as they come, so the outcome depends
        // on the body, not only on the HTTP status.
        if (respBean != null) subSetHttpResponseIdMessage(respBean.getIdResultado(), respBean.getResultado());
        else subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG,
                    "Servidor respondio: 'No se encontraron datos para Mostrar'");

    }

    @Override
    public boolean OnPreConnect() {
        DialogUniversal dialogUni = new DialogUniversal();
        boolean exito = true;
        if (!SDPhone.fnVerSignal(ioContext)){
            dialogUni.showAlertUniversal(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura), false, null,null);
            return false;
        }

        return exito;
    }

    protected void suConnectHttp() {
        try {
            Call<BeanTemperatura> call;
            // The appended slash meets Retrofit's rule that a base URL must end in '/'.
            String baseUrl = Util.fnGetUrlServer(ioContext) + "/";

            Log.i(getClass().getSimpleName(), "HttpEnviarTemperatura -> poBeanGeneric ENVIADO: [" + BeanMapper.toJson(ioBean) + "]");

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            call = service.enviarTemperatura(ioBean);

            // request() builds the HTTP request without sending it, so the final URL can be logged
            // before execute.
            Log.i(getClass().getSimpleName(), "enviarTemperatura URL: " + call.request().url().toString());

            Response<BeanTemperatura> resultado = call.execute();
            // For status 200 the body is stored, and another 2xx code such as 201 becomes "Error
            // HTTP: 201". Non-2xx statuses fall through with nothing set here.
            if (resultado.isSuccessful()) {
                if (resultado.code() == 200) {
                    setHttpResponseObject(resultado.body());
                } else {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: "+resultado.code());
                }
            }
        }
        catch (Exception e) {
            // Any exception, whether a network failure or a decoding error, is reduced to
            // ERROR_MSG with the exception text.
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error: "+e.getMessage());
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: "+e.getMessage());
        }
    }
}
