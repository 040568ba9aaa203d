/*
 * Sends a client-user bean to the server through the Retrofit call validarUsuario and records the
 * returned bean as the result object, with its id and text as the message. It also saves the
 * response's Customer-Id header into the preference key PREF_KEY_HEADERS, writing an empty string
 * when the header is absent. OnPreConnect refuses the request without phone signal. OnConnect runs
 * suConnectHttp, which builds a 60-second-timeout client on the URL from Util and executes
 * synchronously. OnPostConnect is empty, so all results come from suConnectHttp.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpValidarUsuario extends HttpConexion {

    private Context ioContext;
    /**
     * Request body for validarUsuario. Only its presence is logged, never its contents.
     */
    private BeanClienteUsuario ioBeanClienteUsuario;

    public HttpValidarUsuario(Context ioContext, BeanClienteUsuario ioBeanClienteUsuario, ConfiguracionLib.EnumTypeActivity ioTypeActivityToRefresh, int inHttpRequest) {
        super(ioContext, ioContext.getString(pe.com.renlerel.R.string.mp_login_http_verificar_datos), ioTypeActivityToRefresh, inHttpRequest);
        this.ioContext = ioContext;
        this.ioBeanClienteUsuario = ioBeanClienteUsuario;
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
        // No signal: the method returns false with the out-of-coverage message already recorded.
        if (!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(pe.com.renlerel.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    protected void suConnectHttp() {

        try {
            String isUrlWs;
            // URL
            isUrlWs = Util.fnGetUrlServer(ioContext);
            // Built per call; 60 seconds is the limit for connecting and again for reading.
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(isUrlWs)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(client)
                    .build();
            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);

            // Building the call does not send it; request() below only reads the URL, and execute
            // sends the request.
            Call<BeanClienteUsuario> response = service.validarUsuario(ioBeanClienteUsuario);

            // debuguear el response
            Log.i(this.getClass().getSimpleName(), "suConnectHttp URL: " + response.request().url().toString());
            if (ioBeanClienteUsuario != null) {
                Log.i(this.getClass().getSimpleName(), "ioBeanClienteUsuario present");
            }

            // Ejecucion!!!
            Response<BeanClienteUsuario> execute = response.execute();

            // Only 200 is success. A null body throws on the first getIdResultado, before the
            // header is saved, so the preference keeps its old value and the catch records the
            // retry message.
            if (execute.code() == 200) {
                Log.e("Retrofit", execute.body().getIdResultado() + " - " + execute.body().getResultado());
                // Only header names are logged; their values may carry credentials
                Log.e("TAG", "suConnectHttp: " + execute.headers().names());
                String s = execute.headers().get("Customer-Id");
                Log.e("Marco", "suConnectHttp: Customer-Id present " + (s != null));
                // An absent header is saved as an empty string, so a value from an earlier login
                // is overwritten rather than kept.
                if(s == null){
                    SDPreference.fnWrite(ioContext, "PREF_KEY_HEADERS", "");
                }else {
                    SDPreference.fnWrite(ioContext, "PREF_KEY_HEADERS", s);
                }

                // The preference is written before the result is recorded, so a later reader of
                // the result can already find the header.
                subSetHttpResponseIdMessage(execute.body().getIdResultado(), execute.body().getResultado());
                setHttpResponseObject(execute.body());

                // Serialized only for the info log below.
                String resp = BeanMapper.toJson(execute.body());

                Log.i(this.getClass().getSimpleName(), "RESPONSE bean cliente : " + resp);
            } else {
                Log.e("Retrofit", "error code " + execute.code() + " - " + (execute.errorBody() != null ? execute.errorBody().string() : ""));
                // The message carries just the code, e.g. "Error code:500"; the error body goes
                // only to the log.
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + execute.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null body, is shown as the localized retry text.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
        }
    }

}
