/*
 * Sends a whole client-user bean to the server through the Retrofit call validarUsuarioCorporativo
 * and records the returned client-user bean as the result object, with its result id and text as
 * the message. OnPreConnect refuses the request without phone signal and records an
 * out-of-coverage message. OnConnect delegates to suConnectHttp, which builds a 60-second-timeout
 * client on the URL from Util and runs the call synchronously on the caller's thread.
 * OnPostConnect is empty, so suConnectHttp decides every outcome. Exceptions are reported with
 * their own text.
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
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpValidarCorporativoV2 extends HttpConexion {

    private Context ioContext;
    /**
     * Request body sent as-is to validarUsuarioCorporativo and serialized to JSON for the info
     * log.
     */
    private BeanClienteUsuario beanClienteUsuario;

    public HttpValidarCorporativoV2(Context ioContext,
                                  BeanClienteUsuario beanClienteUsuario, ConfiguracionLib.EnumTypeActivity ioTypeActivityToRefresh, int inHttpRequest) {
        super(ioContext, "Verificando ...", ioTypeActivityToRefresh, inHttpRequest);
        this.ioContext = ioContext;
        this.beanClienteUsuario = beanClienteUsuario;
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
        // Without signal this returns false with the out-of-coverage message recorded; with signal
        // it records nothing.
        if (!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                    ioContext.getString(pe.com.renlerel.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }


    protected void suConnectHttp() {

        try {
            String isUrlWs;
            // URL
            isUrlWs = Util.fnGetUrlServer(ioContext);
            // A new client per call; 60 seconds is the limit for each of connecting and reading
            // before execute throws.
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            // Check params
            Log.i(this.getClass().getSimpleName(), "suConnectHttp URL: " + isUrlWs + "api/usuario/wmValidarCorporativo");
            Log.i(this.getClass().getSimpleName(), "isCodigoActivacion: " + BeanMapper.toJson(beanClienteUsuario));

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(isUrlWs)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(client)
                    .build();
            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);

            // The call object is single-use, so execute below consumes it.
            Call<BeanClienteUsuario> response = service.validarUsuarioCorporativo(beanClienteUsuario);
            Response<BeanClienteUsuario> execute = response.execute();

            // Only 200 is success. The server's id and text are forwarded as the message, and a
            // null body throws at getIdResultado, ending in the catch.
            if (execute.code() == 200) {
                // The entire response bean is logged at error level, even when the request
                // succeeds.
                Log.e("Retrofit", "response " + BeanMapper.toJson(execute.body()));
                subSetHttpResponseIdMessage(execute.body().getIdResultado(), execute.body().getResultado());
                setHttpResponseObject(execute.body());
            } else {
                Log.e("Retrofit", "error code " + execute.code() + " - " + (execute.errorBody() != null ? execute.errorBody().string() : ""));
                // The message keeps only the status code, e.g. "Error code:503".
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + execute.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Uses the exception's message directly; an exception without one produces "Error
            // :null".
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + e.getMessage());
        }
    }

}
