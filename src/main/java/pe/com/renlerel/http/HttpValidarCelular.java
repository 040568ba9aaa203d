/*
 * Sends a client-user bean to the server through the Retrofit call validarCelular and records the
 * decoded reply as this connection's result object, result id and message. OnPreConnect checks for
 * phone signal first and records an out-of-coverage message when there is none. OnConnect runs the
 * blocking request through suConnectHttp, which reads the base URL from Util and builds a client
 * with 60-second timeouts. suConnectHttp maps HTTP 200, other codes and exceptions to a result id
 * and text, and OnPostConnect is empty, so every outcome is settled inside suConnectHttp.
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
import pe.com.renlerel.bean.BeanResSuscriptor;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpValidarCelular extends HttpConexion {

    private Context ioContext;
    /**
     * Request body passed unchanged to validarCelular; it is also logged as JSON before the call.
     */
    private BeanClienteUsuario ioBeanClienteUsuario;

    public HttpValidarCelular(Context ioContext, BeanClienteUsuario ioBeanClienteUsuario, ConfiguracionLib.EnumTypeActivity ioTypeActivityToRefresh, int inHttpRequest) {
        super(ioContext, "Registrando Usuario...", ioTypeActivityToRefresh, inHttpRequest);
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
        // When fnVerSignal reports no signal, this returns false with the out-of-coverage text
        // already recorded as the response; otherwise it returns true and records nothing.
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
            // A new client and Retrofit instance are built on every call, and the 60-second read
            // and connect limits bound how long the blocking execute below can wait in each phase.
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            // Check Params
            Log.i(this.getClass().getSimpleName(), "suConnectHttp URL: " + isUrlWs + "api/Plaza/wmCrearUsuarioTemporal");
            Log.i(this.getClass().getSimpleName(), "ioBeanClienteUsuarioTemporal: " + BeanMapper.toJson(ioBeanClienteUsuario));
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(isUrlWs)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(client)
                    .build();
            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);

            Call<BeanResSuscriptor> response = service.validarCelular(ioBeanClienteUsuario);
            Response<BeanResSuscriptor> execute = response.execute();
            // Only exactly 200 counts as success, so a 204 falls to the error branch. The server's
            // own id and text become the message, which passes a failure reported inside a 200
            // straight through. A null body makes getIdResultado throw, and the catch below turns
            // that into the generic retry message.
            if (execute.code() == 200) {
                subSetHttpResponseIdMessage(execute.body().getIdResultado(), execute.body().getResultado());
                setHttpResponseObject(execute.body());
            } else {
                // The error body is read only for the log; the recorded message carries just the
                // code, e.g. "Error code:500".
                Log.e("Retrofit", "error code " + execute.code() + " - " + (execute.errorBody() != null ? execute.errorBody().string() : ""));
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + execute.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Network, conversion and null-body failures all end as the localized retry text, so
            // the exception's own message is never shown.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
        }
    }

}
