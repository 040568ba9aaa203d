/*
 * Fetches notes from the app server with a call that takes no arguments and stores whatever body
 * comes back. On a 200, suConnectHttp sets OK_NOMSG with the text "OK" and stores the body;
 * otherwise it sets ERROR_MSG with the status code or the exception message. OnPostConnect sets
 * EnumServerResponse.get(2) with an empty message whenever an object is stored, which replaces the
 * OK_NOMSG code and "OK" text when it runs after the request. OnPreConnect cancels with a
 * no-coverage message when there is no signal.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.R;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpObtenerNotas extends HttpConexion{
    private Context ioContext;

    public HttpObtenerNotas(Context ioContext, ConfiguracionLib.EnumTypeActivity enumTypeActivity,
                            int innTypeResponse) {
        // Passes "..." as progress text and false as the last flag.
        super(ioContext, "...", enumTypeActivity, innTypeResponse, false);
        this.ioContext = ioContext;
    }


    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject() != null)
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(2), "");
    }

    @Override
    public boolean OnPreConnect() {
        if (!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    protected void suConnectHttp(){
        Retrofit retrofit;
        STLogicRetrofit fb;
        // Wildcard type: the body is handled only as an Object, through BeanMapper.toJson and
        // setHttpResponseObject.
        Call<?> qsutcObtenerNotas;
        String url;

        try {
            url = Util.fnGetUrlServer(ioContext);

            // A new client is built on each request, with 60-second read and connect timeouts.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();

            fb = retrofit.create(STLogicRetrofit.class);
            qsutcObtenerNotas = fb.getObtenerNotas();

            // The logged path is appended by hand and is not read from the built request.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: "+url+"api/service/notas");

            Response<?> response = qsutcObtenerNotas.execute();

            if(response.code() == 200){

                Log.i(getClass().getSimpleName(), "Json Response = " + BeanMapper.toJson(response.body()));

                // The message is set before the body is stored, and both happen only on a 200.
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "OK");
                setHttpResponseObject(response.body());
            }else{
                // Non-200 logs the error body when present and reports the numeric code, for
                // example "Error code:500".
                Log.e(getClass().getSimpleName(), "error code " + response.code() + " - " + (response.errorBody() != null ? response.errorBody().string() : ""));
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }
        } catch (Exception e) {
            // Exceptions are printed and reported as ERROR_MSG with their message after "Error :".
            e.printStackTrace();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + e.getMessage());
        }
    }

}
