/*
 * Posts a BeanRequestLiquidacionV2 to the allLiquidacionnew endpoint and reports the result
 * through the HttpRetrofit hooks OnPreConnect, OnConnect and OnPostConnect. suConnectHttp does the
 * blocking request. On HTTP 200 it stores the decoded BeanResponseObtenerLiquidacion as the
 * response object; on other outcomes it sets an error message. OnPostConnect then turns the stored
 * body into the server's result id and text. When there is no body, it uses ibErrorHttp to decide
 * whether an earlier status message should stand.
 */
package com.fenlero.driver.activity.liquidacion.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.liquidacion.BeanRequestLiquidacionV2;
import com.fenlero.driver.bean.liquidacion.BeanResponseObtenerLiquidacion;
import com.fenlero.driver.http.HttpRetrofit;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.Parameters;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpLiquidacion extends HttpRetrofit {
    private BeanRequestLiquidacionV2 ioBean;
    /**
     * Marks an HTTP status outside 2xx. This is the only failure whose message OnPostConnect must
     * not replace with the no-data text.
     */
    private boolean ibErrorHttp = false;

    public HttpLiquidacion(Context poContext, BeanRequestLiquidacionV2 poBeanGeneric,
                                  ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int piIdCodeCallHttp) {
        super(poContext,poContext.getString(R.string.ws_msg_conectando),poEnumTipActividad,piIdCodeCallHttp);

        // ioContext is inherited. OnPreConnect and suConnectHttp both read it, so it is filled
        // here before either can run.
        ioContext = poContext;
        ioBean = poBeanGeneric;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        BeanResponseObtenerLiquidacion beanObtenerResponse = (BeanResponseObtenerLiquidacion) getHttpResponseObject();

        // When no body was stored, it reports ERROR_NOMSG unless a non-2xx status was already
        // reported; otherwise the server's own result id and text are passed on unchanged.
        if (beanObtenerResponse != null) {
            String lsMensaje = beanObtenerResponse.getResultado();

            subSetHttpResponseIdMessage(beanObtenerResponse.getIdResultado(), lsMensaje);

        } else if (!ibErrorHttp) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG,
                    "Servidor respondio: 'No se encontraron datos para Mostrar'");
        }
    }

    @Override
    public boolean OnPreConnect() {
        // A missing signal stops the attempt before any request is built, with ERROR_MSG 'Fuera de
        // cobertura.' as the message.
        if(!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                    "Fuera de cobertura.");
            return false;
        }
        return true;
    }

    protected void suConnectHttp(){
        try {

            // The trailing slash is required by Retrofit, which throws for a base URL not ending
            // in one; that exception lands in the catch below.
            String baseUrl = Parameters.url_base_liquidacion(ioContext) + "/";
            Log.i(getClass().getSimpleName(), "HttpActualizarTemperatura -> poBeanGeneric ENVIADO: ["+ BeanMapper.toJson(ioBean)+"]");

            // A fresh Retrofit and service proxy are built on every call over the inherited
            // okHttpClient, with the library's Gson converter decoding the JSON body.
            STLogicRetrofit services = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create()).build()
                    .create(STLogicRetrofit.class);

            Call<BeanResponseObtenerLiquidacion> respuestaServidor = services.allLiquidacionnew(ioBean);

            Log.i(getClass().getSimpleName(),"requestLiquidacion URL: " +respuestaServidor.request().url());

            // Blocks until the server answers; a dropped connection or an undecodable body throws
            // and is reported from the catch block.
            Response<BeanResponseObtenerLiquidacion> responseBean = respuestaServidor.execute();

            if (responseBean.isSuccessful()){

                // Non-200 2xx codes become an error message, and responses outside 2xx are reported
                // as an HTTP error with their status code.
                if (responseBean.code() == 200) {

                    BeanResponseObtenerLiquidacion liquidacionResp = responseBean.body();

                    setHttpResponseObject(liquidacionResp);
                } else {
                        subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + responseBean.code());
                    }
            } else {
                // Example: a 404 gives 'Error HTTP: 404' and sets the flag, so OnPostConnect
                // leaves this message in place when it finds no stored body.
                ibErrorHttp = true;
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + responseBean.code());
            }
            } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error: " + e.getMessage());
            // ibErrorHttp is not set here, so if no body was stored, OnPostConnect overwrites this
            // exception text with the no-data message.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                    "Error HTTP: "+ e.getMessage());

        }
    }

}
