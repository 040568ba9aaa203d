/*
 * Posts a caller-supplied JSON string to the parametroEX1 path under a fixed base address with a
 * plain OkHttp client, and parses the reply into a BeanRespuesta. suConnectHttp, run from
 * OnConnect, stores that bean with setHttpResponseObject. On any failure it records ERROR_MSG with
 * the mp_disponible_zona_incoveniente text instead. OnPostConnect then gives a stored bean the
 * status returned by EnumServerResponse.get(2) and an empty message. OnPreConnect shows the
 * out-of-coverage alert and returns false when there is no phone signal.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanRespuesta;
import com.fenlero.driver.dialog.DialogUniversal;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.device.SDPhone;

public class HttpGetParameters extends HttpRetrofit {

    private Context ioContext;
    /**
     * url is the base path; suConnectHttp appends '/parametroEX1' to it both for the log and for
     * the request.
     */
    private String ioJsonData, respEntity, url = "http://203.0.113.10/wsrestfcomunidad/api";

    public HttpGetParameters(Context poContext, String poJsonData, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        super(poContext, poContext.getString(R.string.msg_sincronizando_datos), poEnumTipActividad, process);
        ioJsonData = poJsonData;
        ioContext = poContext;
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
    public void OnPostConnect() {
        if (getHttpResponseObject() != null) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(2), "");
        }
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    protected void suConnectHttp() {
        try {
            OkHttpClient client = new OkHttpClient();
            MediaType jsonMedia = MediaType.get("application/json; charset=utf-8");
            // ioJsonData is sent unchanged as the request body, so the caller must pass JSON text
            // already serialized.
            RequestBody body = RequestBody.create(ioJsonData, jsonMedia);
            Log.e("HttpGetParameters", url + "/parametroEX1");
            Request request = new Request.Builder()
                    .url(url + "/parametroEX1")
                    .post(body)
                    .build();
            Response response = client.newCall(request).execute();
            // Any non-2xx status closes the response to release its connection and reports the
            // generic error without reading the body.
            if (!response.isSuccessful()) {
                response.close();
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.mp_disponible_zona_incoveniente));
                return;
            }
            // body().string() reads the whole body into memory and can be consumed only once,
            // which is why the text is kept in respEntity for both parsing and logging.
            if (response.body() != null)
                respEntity = response.body().string();
            Log.v(getClass().getSimpleName(), "xxxxxxxrespEntityxxxxxxxxx " + respEntity);
            BeanRespuesta beanParametros = BeanMapper.fromJson(respEntity, BeanRespuesta.class);
            // The parsed bean becomes the response object whose presence OnPostConnect checks.
            super.setHttpResponseObject(beanParametros);
            Log.e("Cod_Producto", BeanMapper.toJson(beanParametros));

        } catch (Exception e) {
            // Network, I/O and parsing failures all collapse into the same user-facing message, so
            // the cause appears only in the stack trace and the log line.
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error: " + e.getMessage());
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.mp_disponible_zona_incoveniente));
        }
    }
}
