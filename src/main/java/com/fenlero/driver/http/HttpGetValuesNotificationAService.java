/*
 * Sends a BeanGeneric to getValuesNotificationById on the configured server and turns the
 * BeanGeneric reply into a result id and message. suConnectHttp, run from OnConnect, stores the
 * reply body or records ERROR_MSG. It also reports exceptions to Crashlytics as well as to the
 * log. OnPostConnect reads the stored bean back. When Client.isTaxiDirecto is true and the server
 * returns -1, it builds an alert holding the server text and sets the result to id -2 with no
 * message; otherwise it forwards the server's id and text unchanged. OnPreConnect shows the
 * out-of-coverage alert and returns false without phone signal.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Util;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDAlertDialogSystem;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpGetValuesNotificationAService extends HttpRetrofit {

    private Context ioContext;
    private BeanGeneric ioBeanGeneric;

    public HttpGetValuesNotificationAService(Context poContext,
                                            BeanGeneric poBeanGeneric,
                                            ConfiguracionLib.EnumTypeActivity poEnumTipActividad,
                                            int process) {
        super(poContext,poContext.getString(R.string.ws_msg_conectando),poEnumTipActividad,process);
        ioContext = poContext;
        ioBeanGeneric = poBeanGeneric;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject() != null) {
            BeanGeneric beanGeneric = (BeanGeneric) getHttpResponseObject();
            Log.i("ENTRE_AQUI","ERROR_ACEPTAR_CON_MENSAJE");
            // The -1 remapping applies only when isTaxiDirecto is true; when it is false, a -1
            // reply is forwarded as -1 together with the server's text.
            if(Client.isTaxiDirecto(ioContext)) {

                // Example: a reply with idResultado -1 and resultado set to some text builds the
                // dialog with that text and leaves the result as -2 with an empty message, so the
                // text appears only in the dialog.
                if (beanGeneric.getIdResultado() == -1) {
                    Log.i("RESPONSE_SERVICE","ERROR_ACEPTAR_CON_MENSAJE");
                        creanuevoDialog(beanGeneric.getResultado());
                        subSetHttpResponseIdMessage(-2, "");
                } else {
                    subSetHttpResponseIdMessage(beanGeneric.getIdResultado(), beanGeneric.getResultado());
                }
            } else {
                subSetHttpResponseIdMessage(beanGeneric.getIdResultado(), beanGeneric.getResultado());
            }
        }
    }

    @Override
    public boolean OnPreConnect() {
        DialogUniversal dialogUniversal  = new DialogUniversal();
        if (!SDPhone.fnVerSignal(ioContext)) {
            dialogUniversal.showAlertUniversal(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        }
        return true;
    }

    protected void  suConnectHttp(){

        try{
            // Retrofit requires a base URL ending in '/', so one is appended to the configured
            // server address.
            String url =  Util.fnGetUrlServer(ioContext)+"/";
            Log.i(getClass().getSimpleName(), "getValuesNotification URL: "+url+"api/service/wmObtenerNotificacionByIdWithAService");
            Log.i(getClass().getSimpleName(),"wmObtenerNotificacionByIdWithAService -> poBeanGeneric ENVIADO: ["+ BeanMapper.toJson(ioBeanGeneric)+"]");
            STLogicRetrofit api = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build().create(STLogicRetrofit.class);
            Call<BeanGeneric> call = api.getValuesNotificationById(ioBeanGeneric);

            Log.e(getClass().getSimpleName(), call.request().url().uri().toString());

            Log.i(getClass().getSimpleName(),"JSON ioBeanGeneric :"+ BeanMapper.toJson(ioBeanGeneric));

            // execute() blocks the calling thread until the reply arrives or an exception is
            // thrown.
            Response<BeanGeneric> response = call.execute();
            if(response.isSuccessful()){
                // isSuccessful() covers every 2xx code, so a 204, for example, is reported as
                // 'Error HTTP: el servidor respondio 204'.
                if (response.code() == 200) {
                    super.setHttpResponseObject(response.body());
                } else {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
                }
            }else{
                // For non-2xx replies the error body text becomes the message; reading it can
                // throw an IOException, which then falls to the catch below.
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + response.errorBody().string());
            }
        } catch (Exception e) {
            // Besides the log, the exception goes to Crashlytics; the user message carries
            // e.getMessage(), which prints as 'null' when the exception has none.
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + e.getMessage());
        }
    }

    /**
     * Builds an ERROR-type SDAlertDialogSystem with the mg_text_serv_asignado_otro_tittle title
     * and the given message, colors its accept button text with background_black, and makes that
     * button dismiss the dialog; alertDialog must stay effectively final because the anonymous
     * listener captures it.
     */
    private void creanuevoDialog(String mensaje){
        SDAlertDialogSystem alertDialog= new SDAlertDialogSystem(ioContext, getContext().getString(R.string.mg_text_serv_asignado_otro_tittle),
                mensaje, ConfiguracionLib.EnumTypeDialog.ERROR);
        alertDialog.getBtnAccept().setTextColor(getContext().getResources().getColor(R.color.background_black));
        alertDialog.getBtnAccept().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
}
