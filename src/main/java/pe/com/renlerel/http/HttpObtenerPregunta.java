/*
 * Sends a dynamic-field bean to the app server's survey call and gets a bean of the same type
 * back. On a 200, suConnectHttp takes the response code and message from the body's idResultado
 * and resultado, then stores the body, so the server decides whether the call counts as success.
 * Other statuses and exceptions report ERROR_MSG with the status code or the exception message.
 * OnPreConnect cancels with a no-coverage message when there is no signal, and OnPostConnect does
 * nothing.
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
import pe.com.renlerel.bean.BeanCampoDinamico;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpObtenerPregunta extends HttpConexion {
    /**
     * Sent as the argument of obtenerPregunta.
     */
    private BeanCampoDinamico ioBeanCampoDinamico;
    private Context ioContext;

    public HttpObtenerPregunta(Context poContext, BeanCampoDinamico poUBeanCampoDinamico, ConfiguracionLib.EnumTypeActivity poEnumTypeActivity, int innTypeResponse) {
        // Fixed "Cargando..." progress text, using the four-argument base constructor.
        super(poContext, "Cargando...", poEnumTypeActivity, innTypeResponse);
        this.ioContext = poContext;
        this.ioBeanCampoDinamico = poUBeanCampoDinamico;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {

    }

    @Override
    public boolean OnPreConnect() {
        if (!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    protected void suConnectHttp() {
        Retrofit retrofit;
        STLogicRetrofit fb;

        try {

            String url = Util.fnGetUrlServer(ioContext);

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
            // Only builds the call; nothing is sent until execute.
            Call<BeanCampoDinamico> qisObtenerPregunta = fb.obtenerPregunta(ioBeanCampoDinamico);

            // The logged path is appended by hand and is not read from the built request.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + url + "api/Encuesta/GetEncuesta");
            Log.i(getClass().getSimpleName(), "ioBeanCampoDinamico: " + BeanMapper.toJson(ioBeanCampoDinamico));

            Response<BeanCampoDinamico> response = qisObtenerPregunta.execute();

            if (response.code() == 200) {
                // The code and message come from the server's own result fields and are set before
                // the body is stored.
                subSetHttpResponseIdMessage(response.body().getIdResultado(), response.body().getResultado());
                setHttpResponseObject(response.body());
            } else {
                Log.e("Retrofit", "error code " + response.code() + " - " + (response.errorBody() != null ? response.errorBody().string() : ""));
                // Non-200 logs the error body when present and reports the numeric code, for
                // example "Error code:404".
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }
        } catch (Exception e) {
            // Exceptions are printed and reported as ERROR_MSG with their message after "Error :".
            e.printStackTrace();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + e.getMessage());
        }
    }

}
