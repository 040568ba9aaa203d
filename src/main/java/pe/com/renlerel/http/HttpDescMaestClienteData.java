/*
 * Posts the client user bean to the server with a Customer-Id header and hands the decoded bean
 * back as the response object. The header value is read from the preference PREF_KEY_HEADERS
 * before the call and written back from the response's Customer-Id header after a 200. Each call
 * therefore sends the value the previous successful call received. The result id and message come
 * from the response bean itself, so OnPostConnect has nothing left to do.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpDescMaestClienteData extends HttpConexion {


    private BeanClienteUsuario ioBeanClienteUsuario;
    private Context ioContext;


    public HttpDescMaestClienteData(Context context, BeanClienteUsuario ioBeanClienteUsuario, ConfiguracionLib.EnumTypeActivity enumTypeActivity, int idMessage) {
        // Uses the verify-data message and passes false where HttpDescMaestCliente's second
        // constructor passes its isProgress argument.
        super(context, context.getString(pe.com.renlerel.R.string.mp_login_http_verificar_datos), enumTypeActivity, idMessage, false);
        ioContext = context;
        this.ioBeanClienteUsuario = ioBeanClienteUsuario;

    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public boolean OnPreConnect() {
        // With no signal the call is skipped and the out-of-coverage message is stored.
        if (!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }


    @Override
    public void OnPostConnect() {
    }

    protected void suConnectHttp() {
        try {
            String Url = Util.fnGetUrlServer(ioContext);
            STLogicRetrofit service;
            // Read and connect timeouts of 60 seconds; the call below runs synchronously on the
            // calling thread.
            OkHttpClient oauthClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            Retrofit oauthRetrofit = new Retrofit.Builder()
                    .baseUrl(Url)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(oauthClient)
                    .build();
            service = oauthRetrofit.create(STLogicRetrofit.class);

            Log.i(getClass().getSimpleName(), "ioBeanClienteUsuario: " + BeanMapper.toJson(ioBeanClienteUsuario));

            // Value saved after the last successful response; it is sent unchanged as the
            // Customer-Id header.
            String prefKeyHeaders = SDPreference.fnRead(ioContext, "PREF_KEY_HEADERS");
            Map<String, String> headers = new HashMap<>();

            headers.put("Customer-Id", prefKeyHeaders);
            Call<BeanClienteUsuario> call = service.desMaestrosClienteData(headers, ioBeanClienteUsuario);

            // call.request() builds the request without sending it, so the final URL can be logged
            // before execute().
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + call.request().url().toString());
            if (null != ioBeanClienteUsuario){
                Log.i(getClass().getSimpleName(), "ioBeanClienteUsuario: " + BeanMapper.toJson(ioBeanClienteUsuario));
            }
            Response<BeanClienteUsuario> response = call.execute();
            // The status id and text come from the body's own result fields, so a 200 can still
            // carry an error result from the server.
            if (response.code() == 200) {
                Log.e("Retrofit", response.body().getIdResultado() +" - "+response.body().getResultado());
                subSetHttpResponseIdMessage(response.body().getIdResultado() , response.body().getResultado());
                setHttpResponseObject(response.body());
                String resposeServer = BeanMapper.toJson(response.body());
                Headers headers1 = response.headers();
                String s = headers1.get("Customer-Id");
                Log.e("Marta", "suConnectHttp: " + headers1);
                // A response without the header stores an empty string instead of keeping the old
                // value, so the next call sends an empty Customer-Id.
                if (s == null) {
                    SDPreference.fnWrite(ioContext, "PREF_KEY_HEADERS", "");
                } else {
                    SDPreference.fnWrite(ioContext, "PREF_KEY_HEADERS", s);
                }
                Log.e("TAG", "suConnectHttp: " + response.headers());
                Log.i(getClass().getSimpleName(), "RESPONSE bean cliente : " + resposeServer);

            } else {
                // Any status other than 200 records ERROR_MSG with the code, for example "Error
                // code:503".
                Log.e("Retrofit", "error code " + response.code() + " - " + (response.errorBody() != null ? response.errorBody().string() : ""));
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during the call or while reading the body ends with the generic
            // try-again message.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));

        }
    }

}
