/*
 * Sends a service-detail bean to the app server and turns the reply into a response code and
 * message for the HttpConexion base class. OnPreConnect checks for signal and, when there is none,
 * sets the no-coverage message and returns false. OnConnect runs suConnectHttp, which builds a
 * Retrofit client with 60-second timeouts, posts the bean through STLogicRetrofit and stores the
 * BeanGeneric body only on HTTP 200. OnPostConnect reads that stored object and maps its result id
 * to a server-response enum, with a special case for the VISA payment provider. Other statuses and
 * exceptions set an error message here and store no object.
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
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpGuardarServicioRefactor extends HttpConexion {
    private Context ioContext;
    /**
     * Sent unchanged as the request body of wmGuardarServicioRefactor.
     */
    private BeanServicioDet ioBeanClienteUsuario;

    public HttpGuardarServicioRefactor(Context poContext, BeanServicioDet poBeanClienteUsuario, ConfiguracionLib.EnumTypeActivity poEnumTypeActivity, int innTypeResponse) {
        // Passes the connecting text from resources as the progress message and true as the last
        // flag, where the location and banner requests pass false.
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTypeActivity, innTypeResponse, true);
        this.ioContext = poContext;
        this.ioBeanClienteUsuario = poBeanClienteUsuario;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // A stored object exists only after a 200 reply; the error paths in suConnectHttp have
        // already set their own code and message.
        if (getHttpResponseObject() != null) {
            BeanGeneric response = (BeanGeneric) getHttpResponseObject();
            // The payment provider is resolved from the stored gateway parameter on every call,
            // not cached in a field.
            Enums.ProviderPayment ltipoPago = Enums.ProviderPayment.get(Parameters.tipoPasarelaPago(ioContext));

            if (ltipoPago == Enums.ProviderPayment.VISA) {
                // For VISA, a negative result id together with exactly three values is reported as
                // ERROR_NOMSG instead of the id's own enum, still with the server's text; for
                // example id -1 with 3 values gives ERROR_NOMSG, while id -1 with 2 values goes
                // through EnumServerResponse.get(-1).
                if (response.getIdResultado() < 0 && response.getValues().size() == 3)
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, response.getResultado());
                else
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(response.getIdResultado()), response.getResultado());
            } else {
                // Any other provider maps the server's id directly.
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(response.getIdResultado()), response.getResultado());
            }
        }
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
        try {

            String url = Util.fnGetUrlServer(ioContext);

            // A new client is built on each request, with 60-second read and connect timeouts.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit;
            STLogicRetrofit fb;
            Call<BeanGeneric> qsutcGiftcard;

            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();

            fb = retrofit.create(STLogicRetrofit.class);
            qsutcGiftcard = fb.wmGuardarServicioRefactor(ioBeanClienteUsuario);

            // Logs the resolved URL and the request bean as JSON before the call runs.
            Log.i(getClass().getSimpleName(), "URL: " + qsutcGiftcard.request().url().toString());
            Log.i(getClass().getSimpleName(), "ioBeanClienteUsuario: " + BeanMapper.toJson(ioBeanClienteUsuario));

            // execute is synchronous and blocks the calling thread until the reply or a timeout.
            Response<BeanGeneric> response = qsutcGiftcard.execute();
            if (response.code() == 200) {
                setHttpResponseObject(response.body());
            } else if (response.code() == 401) {
                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Error INICIO DE SESION:");
            } else {
                // Any other status logs the error body when one exists and reports the HTTP reason
                // phrase after "Error code:".
                Log.e("Retrofit", "error code " + response.code() + " - " + (response.errorBody() != null ? response.errorBody().string() : ""));
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.message());
            }

        } catch (Exception e) {
            // An exception sets no object, only an error message for the caller.
            e.printStackTrace();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error:" + e.getMessage());
        }
    }

}
