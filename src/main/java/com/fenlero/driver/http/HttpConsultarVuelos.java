/*
 * Posts the fixed JSON in Configuracion.JSON_FILTRO_VUELO to the URL from the url_vuelos string
 * resource, using a plain OkHttpClient instead of Retrofit and the inherited client. suConnectHttp
 * stores the raw response body as a String. OnPostConnect does not read that string; it sets the
 * result from EnumServerResponse.get(2) with an empty message. OnPreConnect returns false when the
 * phone has no signal.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;
import com.fenlero.driver.dialog.DialogUniversal;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.device.SDPhone;

public class HttpConsultarVuelos extends HttpRetrofit {

    /**
     * The two-argument base constructor is used, so no activity type or UI id is supplied.
     */
    public HttpConsultarVuelos(Context poContext) {
        super(poContext, "");
        ioContext = poContext;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(2), "");
    }

    @Override
    public boolean OnPreConnect() {
        DialogUniversal dialog = new DialogUniversal();
        if (!SDPhone.fnVerSignal(ioContext)) {
            dialog.showAlertUniversal(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        }
        return true;
    }

    /**
     * When a string has been stored, this reports OK_NOMSG with no message text.
     */
    protected void onPostExecute() {
        if (getHttpResponseObject() != null) {
            String iochildsArray = (String) getHttpResponseObject();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "");
        }
    }

    protected void suConnectHttp() {
        try {
            // A fresh OkHttpClient is built on every call, so the settings of the inherited
            // okHttpClient do not apply here.
            final OkHttpClient client = new OkHttpClient();
            MediaType JSON = MediaType.get("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(Configuracion.JSON_FILTRO_VUELO, JSON);
            Request.Builder builder = new Request.Builder().url(getContext().getString(R.string.url_vuelos)).post(body);
            Response response = client.newCall(builder.build()).execute();
            // The status code is not checked; any reply that has a body is stored as the result
            // string.
            if (response.body() != null) {
                // string() reads the whole body and closes it, so the body can be consumed only
                // once.
                String responseString = response.body().string();
                Log.v(getClass().getSimpleName(), "Resp: " + responseString);
                setHttpResponseObject(responseString);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error: " + e.getMessage());
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + e.getMessage());
        }

    }

}
