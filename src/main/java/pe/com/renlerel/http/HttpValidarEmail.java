/*
 * Sends an email request bean to the server through the Retrofit call validarEmail and turns the
 * reply into a result id and message in two steps. suConnectHttp, run from OnConnect, only stores
 * the decoded body as the response object on HTTP 200 and records its own error message on other
 * codes and exceptions. OnPostConnect then reads that stored object as a BeanGeneric and maps its
 * numeric id through EnumServerResponse.get. OnPreConnect refuses the request without phone
 * signal. The cast in OnPostConnect assumes validarEmail's body is a BeanGeneric.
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
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanRequestEmail;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpValidarEmail extends HttpConexion {

    private Context ioContext;
    private BeanRequestEmail beanRequestEmail;
    // Flag
    private boolean inicioSesion = false;

    public HttpValidarEmail(Context ioContext, BeanRequestEmail beanRequestEmail, ConfiguracionLib.EnumTypeActivity ioTypeActivityToRefresh, int inHttpRequest) {
        // Progress text comes from a string resource, and the extra true argument goes to the
        // HttpConexion constructor.
        super(ioContext, ioContext.getString(pe.com.renlerel.R.string.ws_msg_conectando), ioTypeActivityToRefresh, inHttpRequest, true);
        this.ioContext = ioContext;
        this.beanRequestEmail = beanRequestEmail;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // A null object skips the mapping and leaves any message recorded earlier. That covers a
        // 200 with an empty body, a 401, other error codes and exceptions.
        if (getHttpResponseObject() != null) {
            Log.i(this.getClass().getSimpleName(), "XXXgetHttpResponseObject()");
            BeanGeneric poResponse = (BeanGeneric) getHttpResponseObject();
            // The numeric id is turned back into an EnumServerResponse value, and the bean's text
            // becomes the message.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(poResponse.getIdResultado()), poResponse.getResultado());

        }
    }

    @Override
    public boolean OnPreConnect() {
        // Returns false with the out-of-coverage message when fnVerSignal finds no signal.
        if (!SDPhone.fnVerSignal(ioContext)) {
            Log.i(this.getClass().getSimpleName(), "XXX!fnVerSignal");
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

            // A new client per call, with a 60-second limit each for connecting and reading.
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            /* RETROFIT */
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(isUrlWs)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(client)
                    .build();
            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);

            // The wildcard type means the body is untyped here; its real type is only relied on by
            // the cast in OnPostConnect.
            Call<?> response = service.validarEmail(beanRequestEmail);

            // debuguear el response
            Log.i(this.getClass().getSimpleName(), "URL: " + response.request().url().toString());
            Log.i(this.getClass().getSimpleName(), "ioBeanClienteUsuario: " + BeanMapper.toJson(beanRequestEmail));

            // Ejecucion!!!
            Response<?> execute = response.execute();

            int codeResponse = execute.code();
            // On 200 only the body is stored; the message is set later by OnPostConnect from that
            // body.
            if (codeResponse == 200) {
                setHttpResponseObject(execute.body());
            } else if(codeResponse == 401) {
                // A 401 is only logged. This method records no object and no message, so
                // OnPostConnect has nothing to map.
                Log.e("Retrofit", "error code " + execute.code() + " - " + execute.errorBody().string());
            }else {
                Log.e("Retrofit", "error code " + execute.code() + " - " + (execute.errorBody() != null ? execute.errorBody().string() : ""));
                // Uses the HTTP reason phrase, not the number, e.g. "Error code:Not Found".
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + execute.message());
            }
        } catch (Exception e) {
            // Exceptions are printed and reported as an error. Nothing is stored, so OnPostConnect has nothing to map.
            e.printStackTrace();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error: " + e.getMessage());
        }
    }
}
