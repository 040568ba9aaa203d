/*
 * Posts a client-location bean to the app server and stores the server's reply, of the same bean
 * type, as the response object. OnPreConnect cancels with a no-coverage message when there is no
 * signal. OnConnect delegates to suConnectHttp, which builds a Retrofit client with 60-second
 * timeouts and runs the call synchronously. OnPostConnect is empty, so only the error paths set a
 * code and message; a 200 stores the body without setting either here.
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
import pe.com.renlerel.bean.BeanLocalizacionCliente;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpLocalizacionCliente extends HttpConexion {
    private Context ioContext;
    /**
     * Sent unchanged as the request body of LocalizacionCliente.
     */
    private BeanLocalizacionCliente ioLocalizacionCliente;

    public HttpLocalizacionCliente(Context poContext, BeanLocalizacionCliente poLocalizacionCliente, ConfiguracionLib.EnumTypeActivity poEnumTypeActivity, int innTypeResponse) {
        // Passes "..." as progress text and false as the last flag, where the save request passes
        // true.
        super(poContext, "...", poEnumTypeActivity, innTypeResponse, false);
        this.ioContext = poContext;
        this.ioLocalizacionCliente = poLocalizacionCliente;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public boolean OnPreConnect() {
        if (!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    /**
     * Does nothing; a caller works from the stored object or from the error message set in
     * suConnectHttp.
     */
    @Override
    public void OnPostConnect() {

    }

    protected void suConnectHttp() {
        try {
            String url = Util.fnGetUrlServer(ioContext);

            // A new client is built on each request, with 60-second read and connect timeouts.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();

            STLogicRetrofit fb = retrofit.create(STLogicRetrofit.class);
            Call<BeanLocalizacionCliente> request = fb.LocalizacionCliente(ioLocalizacionCliente);

            // Logs the resolved URL and the location bean as JSON before the call runs.
            Log.i(getClass().getSimpleName(), "LocalizacionCliente URL: " + request.request().url().toString());
            Log.i(getClass().getSimpleName(), "localizacionCliente: " + BeanMapper.toJson(ioLocalizacionCliente));

            Response<BeanLocalizacionCliente> response = request.execute();
            // A non-2xx response reports "Error HTTP:" plus its status code. Within 2xx, only 200 stores
            // the body, and other codes report "Error HTTP:" plus the status code.
            if (response.isSuccessful()) {
                if (response.code() == 200)
                    setHttpResponseObject(response.body());
                else
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
            } else {
                // This text is shorter than the one in the 2xx branch; for example a 500 reports
                // "Error HTTP: 500".
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + response.code());
            }
        } catch (Exception e) {
            // Exceptions, such as a socket timeout after 60 seconds, are printed, logged and
            // reported with their message after "Error HTTP: ".
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error: " + e.getMessage());
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + e.getMessage());
        }
    }

}
