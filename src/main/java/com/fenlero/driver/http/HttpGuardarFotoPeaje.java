/*
 * Uploads a photo bean to the toll photo-save endpoint and records the result on the inherited
 * response state. Requests go through three hooks. OnPreConnect blocks the request and shows a
 * coverage alert when there is no signal. OnConnect runs suConnectHttp, which posts the bean
 * synchronously through the photo OkHttp client. OnPostConnect is empty. Only a 200 reply gives
 * OK_NOMSG; everything else ends as ERROR_NOMSG.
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
public class HttpGuardarFotoPeaje extends HttpRetrofit {

    /**
     * Request body for the upload. It is assigned once in the constructor.
     */
    private BeanFoto beanFoto;

    /**
     * Only the default progress-dialog constructor is offered here. The connecting message comes
     * from a resource, so poContext must be non-null.
     */
    public HttpGuardarFotoPeaje(Context poContext, BeanFoto ioBeanFoto, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int piWebServiceTag) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, piWebServiceTag);
        ioContext = poContext;
        beanFoto = ioBeanFoto;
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
            // The appended '/' satisfies Retrofit's rule that a base URL with a path must end in a
            // slash.
            String lcRutaServicioWeb = Util.fnGetUrlServer(ioContext) + "/";
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(lcRutaServicioWeb)
                    .client(okHttpClientPhoto)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();
            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            Log.e("HttpSavePhotoPeaje",  BeanMapper.toJson(beanFoto, false));
            Call<ResponseBody> call = service.fnCallSavePhotoPeaje(beanFoto);
            Log.i(getClass().getSimpleName(), call.request().url().toString());
            // This is a synchronous call, so it holds the calling thread until a reply or an
            // exception.
            Response<ResponseBody> response = call.execute();
            if (response.isSuccessful()) {
                // A 2xx code other than 200, such as 201, still records ERROR_NOMSG.
                if (response.code() == 200) {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "");
                } else {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "");
                }
            } else {
                // Reading errorBody().string() consumes the error body for the log. The stored
                // message keeps only the code, e.g. "Error code:404".
                Log.e("Retrofit", "error code " + response.code() + " - " + response.message() + " - " + response.errorBody().string());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Error code:" + response.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A network timeout or any other exception is collapsed into ERROR_NOMSG with an empty
            // message.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "");
        }
    }

}
