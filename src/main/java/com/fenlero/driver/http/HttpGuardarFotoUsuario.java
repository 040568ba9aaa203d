/*
 * Uploads a user photo bean to the user photo-save endpoint and stores the outcome as a result id
 * and message on the inherited response state. OnPreConnect stops the request with an
 * out-of-coverage alert when the device has no signal. OnConnect runs suConnectHttp, which posts
 * the bean synchronously using the photo OkHttp client. Only an exact 200 reply records OK_NOMSG;
 * every other path records ERROR_NOMSG, and OnPostConnect adds nothing.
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

@Deprecated
public class HttpGuardarFotoUsuario extends HttpRetrofit {

    /**
     * Photo payload for the user upload. It is kept from the constructor until suConnectHttp sends
     * it.
     */
    private BeanFoto bean;

    /**
     * poContext must be non-null, because the connecting message is read from its resources before
     * super runs.
     */
    public HttpGuardarFotoUsuario(Context poContext, BeanFoto poBeanFoto, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int piWebServiceTag) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, piWebServiceTag);
        ioContext = poContext;
        bean = poBeanFoto;
    }

    // 1. Validar que todo está correcto. En este caso verificar que hay señal en el dispositivo
    @Override
    public boolean OnPreConnect() {
        DialogUniversal dialogUniversal = new DialogUniversal();
        if (!SDPhone.fnVerSignal(ioContext)) {
            dialogUniversal.showAlertUniversal(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        }
        return true;
    }

    //2. Conectar al WebService
    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    //3. Procesar la Respuesta Devuelta.
    @Override
    public void OnPostConnect() {

    }

    protected void suConnectHttp() {
        try {
            // A slash is appended because Retrofit refuses a base URL with a path that does not
            // end in '/'.
            String lcRutaServicioWeb = Util.fnGetUrlServer(ioContext) + "/";
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(lcRutaServicioWeb)
                    .client(okHttpClientPhoto)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();
            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            Log.e("HttpSavePhotoVale", BeanMapper.toJson(bean, false));
            Call<ResponseBody> call = service.fnCallSavePhotoUser(bean);
            Log.i(getClass().getSimpleName(), call.request().url().toString());
            // This blocks until the server replies. Timeouts and I/O failures surface as
            // exceptions handled by the catch.
            Response<ResponseBody> response = call.execute();
            if (response.isSuccessful()) {
                // Only a 200 counts as success. Another 2xx code, such as 202, falls into
                // ERROR_NOMSG.
                if (response.code() == 200) {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "");
                } else {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "");
                }
            } else {
                // The error body is read in full for the log only. The caller gets ERROR_NOMSG
                // with the status code, e.g. "Error code:401".
                Log.e("Retrofit", "error code " + response.code() + " - " + response.message() + " - " + response.errorBody().string());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Error code:" + response.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception leaves ERROR_NOMSG with an empty message, with nothing to tell it
            // apart from a non-200 success code.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "");
        }
    }

}
