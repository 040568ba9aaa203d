/*
 * Sends the driver's tracking bean to the server to query nearby drivers and converts the generic
 * reply into a result id and message. OnConnect calls suConnectHttp, which runs the call
 * synchronously. It then either stores the decoded BeanGeneric with setHttpResponseObject or
 * records an error message, and OnPostConnect later reads that stored object. OnPreConnect stops
 * the flow with an alert and false when there is no network signal.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanTracking;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.Util;

import java.io.IOException;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpGetConductoresCercanos extends HttpRetrofit{

    private BeanTracking ioBeanTracking;
    /**
     * Because the field is declared in this class, its methods read this copy, which the
     * constructor sets.
     */
    private Context ioContext;

    public HttpGetConductoresCercanos(Context poContext, BeanTracking poBeanTracking, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, process);
        ioContext = poContext;
        ioBeanTracking = poBeanTracking;
    }
    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        BeanGeneric respBean = (BeanGeneric) getHttpResponseObject();
        // A null reply yields ERROR_MSG with a string-resource text rather than the ERROR_NOMSG
        // used by the send classes.
        if (respBean != null) subSetHttpResponseIdMessage(respBean.getIdResultado(), respBean.getResultado());
        else subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                getContext().getString(R.string.msg_servidor_no_se_encontraron_datos));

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
            Call<BeanGeneric> call;
            String baseUrl = Util.fnGetUrlServer(ioContext) + "/";
            // The logged URL is assembled by hand from the base URL and a fixed path, not read
            // from the built request.
            Log.i(getClass().getSimpleName(), "HttpGetConductoresCercanos:" + "URL: "+ baseUrl + "api/service/wmConsultaConductores");

            Log.i(getClass().getSimpleName(), "wmConsultaConductores -> poBeanTracking ENVIADO: [" + BeanMapper.toJson(ioBeanTracking) + "]");

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            call = service.getConductoresCercanos(ioBeanTracking);

            // Blocking call: the calling thread waits for the server, so it has to run off the
            // Android main thread.
            Response<BeanGeneric> resultado = call.execute();
            // A 200 stores the body, and any other 2xx code gives "Error HTTP: <code>". A non-2xx
            // code gets no object or message from this method, so OnPostConnect takes its null
            // branch if nothing was stored.
            if (resultado.isSuccessful()) {
                if (resultado.code() == 200) {
                    setHttpResponseObject(resultado.body());
                } else {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: "+resultado.code());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error.IOException: "+e.getMessage());
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: "+e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error.Exception: "+e.getMessage());
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: "+e.getMessage());
        }


    }
}
