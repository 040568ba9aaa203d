/*
 * Sends service details to the server and records the outcome as a BeanResumenServicio. One of two
 * Retrofit endpoints is chosen, depending on the client configured on the device. As in the other
 * requests, OnPreConnect blocks the call when there is no signal. suConnectHttp performs the
 * blocking call and stores either the reply or a locally built error object, and OnPostConnect
 * turns that stored object into the final id and message. A missing stored object gives a generic
 * ERROR_NOMSG result.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanResumenServicio;
import com.fenlero.driver.bean.BeanServicioDetWithUsers;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.Enums;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.UtilClient;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Al ejecutar OnPreConnect se valida que el teléfono cuente con señal.
 */

public class HttpActualizarServicio extends HttpRetrofit {

    /**
     * Request body for both endpoints; set once in the constructor.
     */
    private BeanServicioDetWithUsers beanServicioDet;

    public HttpActualizarServicio(Context poContext,BeanServicioDetWithUsers beanServicioDet, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad,process);
        ioContext = poContext;
        this.beanServicioDet = beanServicioDet;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {

        if (this.getHttpResponseObject() != null) {
            // Every path of suConnectHttp that completes stores a BeanResumenServicio; the else
            // branch covers a null object, for example a successful reply with no body.
            BeanResumenServicio objResult = (BeanResumenServicio) this.getHttpResponseObject();
            Log.e("HttpMethodPaymentGet", "Resultado : " + objResult.getResultado());
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(objResult.getIdResultado()), objResult.getResultado());
        } else {
            // Uses the shorter msg_lo_sentimos text, not the retry text used by suConnectHttp.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, getContext().getString(R.string.msg_lo_sentimos));
        }
    }

    @Override
    public boolean OnPreConnect() {
        DialogUniversal dialog = new DialogUniversal();
        if (!SDPhone.fnVerSignal(ioContext)) {
            dialog.showAlertUniversal(ioContext,
                    ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        }
        return true;
    }

    protected void suConnectHttp() {

        BeanResumenServicio response = new BeanResumenServicio();

        try {

            // The trailing "/" meets Retrofit's rule that a base URL ends in a slash.
            String url = Util.fnGetUrlServer(ioContext) + "/";

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            STLogicRetrofit api = retrofit.create(STLogicRetrofit.class);

            Call<BeanResumenServicio> call;

            // When fnIfClient matches the client code taken from Enums.EnumNexusClients, the X2
            // endpoint is called; every other client uses the standard endpoint with the same
            // bean.
            if (UtilClient.fnIfClient(ioContext, Enums.EnumNexusClients.ALO_TAXI.getCodNexusClient(ioContext))) {
                call = api.fnCallWMActualizarServicioX2(this.beanServicioDet);
            } else {
                call = api.fnCallWMActualizarServicio(this.beanServicioDet);
            }

            Log.i(this.getClass().getSimpleName(), "suConnectHttp URL: "
                    + call.request().url().toString());

            // Blocking call; an I/O failure is thrown and handled by the catch below.
            Response<BeanResumenServicio> resultado = call.execute();
            if (resultado.isSuccessful()) {

                BeanResumenServicio responseBody = resultado.body();

                Log.i("Response", BeanMapper.toJson(responseBody));
                this.setHttpResponseObject(responseBody);

                subSetHttpResponseIdMessage(responseBody.getIdResultado(), responseBody.getResultado());
            } else {

                Log.e("Retrofit", "error code " + resultado.code());
                // The error is recorded twice, directly and in the stored object, and
                // OnPostConnect applies the same ERROR_MSG once more; for example a 500 gives
                // "Error code:500".
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + resultado.code());
                response.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                response.setResultado("Error code:" + resultado.code());
                this.setHttpResponseObject(response);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (ex.getMessage() == null) {
                response.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                response.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                // With a message, the exception text only goes to the log; the user is shown the
                // mp_disponible_zona_incoveniente string instead.
                response.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                Log.e(this.getClass().getSimpleName(), "error " + ex.getMessage());
                response.setResultado(ioContext.getString(R.string.mp_disponible_zona_incoveniente));
            }

            // Stored on both exception paths so OnPostConnect finds an object.
            this.setHttpResponseObject(response);
        }
    }
}
