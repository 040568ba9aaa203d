/*
 * Requests an on-demand banner from the app server for a BeanBannerRequest and stores the
 * BeanBannerResponse. A 200 reply both stores the body and sets the response code from the body's
 * own idResultado with an empty message, so the server decides success or failure. OnPreConnect
 * cancels with a no-coverage message when there is no signal, and OnPostConnect does nothing.
 * Non-200 statuses and exceptions report ERROR_NOMSG, mostly with the generic retry text from
 * resources.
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
import pe.com.renlerel.bean.banner.BeanBannerRequest;
import pe.com.renlerel.bean.banner.BeanBannerResponse;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpObtenerBannerDemanda extends HttpConexion {

    /**
     * Log tag taken from the runtime class name, computed per instance.
     */
    private String TAG = getClass().getSimpleName();
    private Context ioContext;
    private BeanBannerRequest ioBannerRequest;

    public HttpObtenerBannerDemanda(Context poContext, BeanBannerRequest poBannerRequest, ConfiguracionLib.EnumTypeActivity poEnumTypeActivity, int innTypeResponse) {
        // Passes the connecting text from resources and false as the last flag.
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTypeActivity, innTypeResponse, false);
        this.ioContext = poContext;
        this.ioBannerRequest = poBannerRequest;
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
            Call<BeanBannerResponse> request = fb.obtenerBannerDemanda(ioBannerRequest);

            Log.i(TAG, "URL: " + request.request().url().toString());
            Log.i(TAG, "ioBannerRequest: " + BeanMapper.toJson(ioBannerRequest));

            Response<BeanBannerResponse> response = request.execute();
            if (response.code() == 200) {

                // The body is stored before its id is read, so the object is set even when
                // idResultado signals an error.
                setHttpResponseObject(response.body());

                Log.i(TAG, "response: " + BeanMapper.toJson(response.body()));
                BeanBannerResponse jsonResponse = response.body();
                // The server's result id becomes the response code, with an empty message.
                subSetHttpResponseIdMessage(jsonResponse.getIdResultado(), "");
            } else if (response.code() == 401) {
                Log.e(TAG, "error code " + response.code() + " - " + response.errorBody().string());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                Log.e(TAG, "error code " + response.code() + " - " + (response.errorBody() != null ? response.errorBody().string() : ""));
                // Other statuses report ERROR_NOMSG with the HTTP reason phrase, such as "Error
                // code:Not Found" for a 404.
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Error code:" + response.message());
            }
        } catch (Exception e) {
            // Exceptions are printed and reported with the generic retry text.
            e.printStackTrace();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
        }
    }

}
