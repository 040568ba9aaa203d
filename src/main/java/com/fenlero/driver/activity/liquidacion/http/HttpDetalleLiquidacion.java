/*
 * Sends a BeanRequestLiquidacion to the liquidacionV2 endpoint and turns the outcome into a result
 * id and message through the HttpRetrofit hooks. OnPreConnect checks for signal first. OnConnect
 * runs the blocking call in suConnectHttp. OnPostConnect then reads two values that call leaves
 * behind: the body stored with setHttpResponseObject on a 200, and ibErrorHttp, which is set only
 * for statuses outside 2xx. OnPostConnect therefore means something only after suConnectHttp has
 * run.
 */
package com.fenlero.driver.activity.liquidacion.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.liquidacion.detalle_liquidacion.BeanRequestLiquidacion;
import com.fenlero.driver.bean.liquidacion.detalle_liquidacion.BeanResponseLiquidacion;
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

public class HttpDetalleLiquidacion extends HttpRetrofit {
    private BeanRequestLiquidacion ioBean;
    /**
     * Set only when the server answers outside 2xx, so that OnPostConnect keeps that status
     * message instead of the no-data message.
     */
    private boolean ibErrorHttp = false;

    public HttpDetalleLiquidacion(Context poContext, BeanRequestLiquidacion poBeanGeneric,
                        ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int piIdCodeCallHttp) {
        super(poContext,poContext.getString(R.string.ws_msg_conectando),poEnumTipActividad,piIdCodeCallHttp);

        ioContext = poContext;
        ioBean = poBeanGeneric;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        BeanResponseLiquidacion beanObtenerResponse = (BeanResponseLiquidacion) getHttpResponseObject();

        // A null response object is reported as "no data" with ERROR_NOMSG, unless a non-2xx
        // status was already reported.
        if (beanObtenerResponse != null) {
            String lsMensaje = beanObtenerResponse.getResultado();

            // The server's own result id and text decide success or failure, even when the HTTP
            // status was 200.
            subSetHttpResponseIdMessage(beanObtenerResponse.getIdResultado(), lsMensaje);

        } else if (!ibErrorHttp) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG,
                    "Servidor respondio: 'No se encontraron datos para Mostrar'");
        }
    }

    @Override
    public boolean OnPreConnect() {
        // With no signal it stores 'Fuera de cobertura.' as ERROR_MSG and returns false; otherwise
        // it returns true and sets no message.
        if(!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                    "Fuera de cobertura.");
            return false;
        }
        return true;
    }

    protected void suConnectHttp(){
        try {
            // Retrofit rejects a base URL that does not end in a slash, so one is appended.
            String baseUrl = Parameters.url_base_liquidacion(ioContext) + "/";
            Log.i(getClass().getSimpleName(), "HttpActualizarTemperatura -> poBeanGeneric ENVIADO: ["+ BeanMapper.toJson(ioBean)+"]");

            STLogicRetrofit services = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create()).build()
                    .create(STLogicRetrofit.class);

            Call<BeanResponseLiquidacion> respuestaServidor = services.liquidacionV2(ioBean);

            Log.i(getClass().getSimpleName(),"requestLiquidacion URL: " +respuestaServidor.request().url().toString());

            // execute runs the request synchronously and blocks this thread until a response or an
            // IOException arrives.
            Response<BeanResponseLiquidacion> responseBean = respuestaServidor.execute();
            if (responseBean.isSuccessful()){
                // Only 200 stores the body; other 2xx codes report an error, and non-2xx codes are
                // reported as an error below.
                if (responseBean.code() == 200) {

                    BeanResponseLiquidacion liquidacionResp = responseBean.body();
                    setHttpResponseObject(liquidacionResp);
                } else {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + responseBean.code());
                }
            } else {
                // Example: a 500 sets this flag and 'Error HTTP: 500'. OnPostConnect then stores
                // no body, and the flag keeps that message from being overwritten.
                ibErrorHttp = true;
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + responseBean.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error: " + e.getMessage());
            // Network failures, JSON conversion errors and a rejected base URL all end here.
            // ibErrorHttp stays false, so if no body is stored, OnPostConnect replaces this text
            // with the no-data message.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                    "Error HTTP: "+ e.getMessage());

        }
    }

}
