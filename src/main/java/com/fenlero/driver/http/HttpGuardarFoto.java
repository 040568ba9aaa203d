/*
 * Sends a BeanFoto with fnCallSavePhoto through a Retrofit instance that uses okHttpClientPhoto
 * instead of okHttpClient. The reply arrives as a raw ResponseBody whose content is never read.
 * All result handling happens inside suConnectHttp, which gives OK_NOMSG only for a 200 reply and
 * ERROR_NOMSG for every other outcome. OnPostConnect therefore has nothing to read and does
 * nothing. OnPreConnect shows the out-of-coverage alert and returns false without phone signal.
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

public class HttpGuardarFoto extends HttpRetrofit{
    private BeanFoto bean;
    public HttpGuardarFoto(Context poContext, BeanFoto poBean, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, process);
        // ioContext is the inherited field that OnPreConnect and suConnectHttp read.
        this.ioContext = poContext;
        this.bean = poBean;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    /**
     * Left empty because suConnectHttp already sets the status and never calls
     * setHttpResponseObject.
     */
    @Override
    public void OnPostConnect() {

    }

    @Override
    public boolean OnPreConnect() {
        DialogUniversal dialogUniversal = new DialogUniversal();
        if (!SDPhone.fnVerSignal(this.ioContext)) {
            dialogUniversal.showAlertUniversal(this.ioContext, this.ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        }
        return true;
    }

    protected void suConnectHttp() {
        try {
            // Retrofit requires a base URL ending in '/', hence the appended slash.
            String url = Util.fnGetUrlServer(ioContext) + "/";
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(okHttpClientPhoto)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            Log.e("HttpGuardarFoto", BeanMapper.toJson(bean, false));

            STLogicRetrofit ws = retrofit.create(STLogicRetrofit.class);

            Call<ResponseBody> call = ws.fnCallSavePhoto(bean);

            Log.i(getClass().getSimpleName(), call.request().url().toString());

            Response<ResponseBody> execute = call.execute();

            // Outcomes: 200 gives OK_NOMSG with no text, another 2xx such as 201 gives ERROR_NOMSG
            // with no text, and a non-2xx such as 413 gives ERROR_NOMSG with 'Error code:413'.
            if (execute.isSuccessful()) {
                if (execute.code() == 200) {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "");

                } else {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "");

                }
            } else {
                Log.e("Retrofit", "error code " + execute.code() + " - " + execute.message() + " - " + execute.errorBody());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Error code:" + execute.code());
            }

        } catch (Exception e) {
            // Exceptions give ERROR_NOMSG with an empty message, so the cause is visible only in
            // the stack trace.
            e.printStackTrace();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "");
        }
    }

}
