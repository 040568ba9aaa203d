/*
 * Fetches the data returned by downloadQRBanColombia for one driver id, through a Retrofit call
 * built on an OkHttp client with 60-second connect and read timeouts. suConnectHttp stores the
 * String body as the response object on HTTP 200 and records ERROR_MSG otherwise. OnPostConnect
 * then sets the EnumServerResponse.get(2) status with an empty message, but only when a body was
 * stored. OnPreConnect records the out-of-coverage message and returns false when there is no
 * signal.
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

public class HttpDownloadQRBanColombia extends HttpConexion {


    private Context ioContext;
    private String ioIdConductor;

    public HttpDownloadQRBanColombia(Context poContext, String piIdConductor, ConfiguracionLib.EnumTypeActivity poParamEnumTypeActivity, int piParamRequestCode) {
        // Passes an extra false flag to HttpConexion, the same constructor variant that
        // HttpEditarDestino exposes as isProgress.
        super(poContext, "Descargando QRBanColombia ...", poParamEnumTypeActivity, piParamRequestCode, false);
        this.ioContext = poContext;
        this.ioIdConductor = piIdConductor;
    }


    @Override
    public void OnConnect() {
        suConnectHttp();
    }


    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject() != null) {
            // A null response object, left by any failure path, skips this step and keeps the
            // ERROR_MSG set earlier.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(2),"");
        }
    }

    @Override
    public boolean OnPreConnect() {
        if (!SDPhone.fnVerSignal(ioContext)) {
            // Records the error message instead of showing a toast, then returns false without
            // attempting the request.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }


    protected void suConnectHttp() {

        try {

            String poUrlServer = Util.fnGetUrlServer(ioContext);

            // A new client is built for each request, with both timeouts set to 60 seconds.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS).build();


            Log.i(this.getClass().getSimpleName(), "idConductor: " + BeanMapper.toJson(ioIdConductor));
            Retrofit retrofit =
                    new Retrofit.Builder()
                            .baseUrl(poUrlServer)
                            .addConverterFactory(SDGsonConverterFactory.create())
                            .client(okHttpClient)
                            .build();
            STLogicRetrofit STLogicRetrofit = retrofit.create(STLogicRetrofit.class);
            // The driver id is passed to the endpoint as is, and the resolved URL is logged before
            // the blocking execute.
            Call<String> call = STLogicRetrofit.downloadQRBanColombia(ioIdConductor);

            Log.i(this.getClass().getSimpleName(), "suConnectHttp URL: " + call.request().url().toString());

            // execute runs synchronously on the calling thread.
            Response response = call.execute();
            if (response.code() == 200) {
                setHttpResponseObject(response.body());
            } else {
                // On a non-200 reply the error body is read once for the log, and only the status
                // code goes into the user message.
                Log.e("Retrofit", "error code " + response.code() + " - " + (response.errorBody() != null ? response.errorBody().string() : ""));
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // Network or conversion failures end up here with the exception message.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + ex.getMessage());
        }
    }
}
