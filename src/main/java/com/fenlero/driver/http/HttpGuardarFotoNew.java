/*
 * Sends one photo bean to the server's new photo-save endpoint and turns the HTTP outcome into a
 * result id and message on the inherited response state. OnPreConnect lets the request go ahead
 * only when the device has signal. Otherwise it shows an out-of-coverage alert and returns false.
 * OnConnect runs suConnectHttp, which builds a Retrofit client on the photo OkHttp client, posts
 * the bean synchronously and records OK_NOMSG or ERROR_NOMSG. OnPostConnect is empty, so the
 * outcome recorded during the call is the final one.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanFoto;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.Util;

import okhttp3.ResponseBody;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpGuardarFotoNew extends HttpRetrofit {

    /**
     * Photo payload sent as the request body. It is set in the constructor and read only by
     * suConnectHttp.
     */
    private BeanFoto bean;

    /**
     * The connecting message is read from a string resource before super runs, so poContext must
     * be non-null.
     */
    public HttpGuardarFotoNew(Context poContext, BeanFoto poBeanFoto, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int piWebServiceTag) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, piWebServiceTag);
        ioContext = poContext;
        bean = poBeanFoto;
    }

    /**
     * Same as the four-argument constructor, but it passes pblMostrarProgressDialog through so the
     * caller decides whether the base class shows a progress dialog.
     */
    public HttpGuardarFotoNew(Context poContext, BeanFoto poBeanFoto, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int piWebServiceTag, boolean pblMostrarProgressDialog) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, piWebServiceTag, pblMostrarProgressDialog);
        ioContext = poContext;
        bean = poBeanFoto;
    }

    @Override
    public boolean OnPreConnect() {
        DialogUniversal dialogUniversal = new DialogUniversal();
        if (!SDPhone.fnVerSignal(ioContext)) {
            dialogUniversal.showAlertUniversal(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        }
        return true;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {

    }

    protected void suConnectHttp() {
        try {
            // Retrofit rejects a base URL whose path does not end in '/', so one is appended
            // before building.
            String lcRutaServicioWeb = Util.fnGetUrlServer(ioContext) + "/";
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(lcRutaServicioWeb)
                    .client(okHttpClientPhoto)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();
            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            Log.e("HttpGuardarFoto", BeanMapper.toJson(bean, false));
            Call<ResponseBody> call = service.fnCallSavePhotoNew(bean);
            Log.i(getClass().getSimpleName(), call.request().url().toString());
            // execute() blocks the calling thread until the server answers or the call fails.
            // Exceptions thrown here go to the catch below.
            Response<ResponseBody> response = call.execute();
            if (response.isSuccessful()) {
                // isSuccessful accepts any 2xx code, but only exactly 200 is OK. For example, a
                // 204 reply is stored as ERROR_NOMSG.
                if (response.code() == 200) {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "");
                } else {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "");
                }
            } else {
                Log.e("Retrofit", "error code " + response.code() + " - " + response.message() + " - " + response.errorBody());
                // The status code goes into the message. For example, a 500 reply stores
                // ERROR_NOMSG with "Error code:500".
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Error code:" + response.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, whether from building the client or from the network, becomes
            // ERROR_NOMSG with an empty message, the same result as a non-200 2xx reply.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "");
        }
    }

}
