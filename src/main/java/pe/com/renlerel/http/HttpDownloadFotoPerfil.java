/*
 * Downloads the profile photo described by a BeanFotoPerfil as a Bitmap and exposes it as the
 * response object. suConnectHttp stores the bitmap on a 200, or an error message otherwise.
 * OnPostConnect then sets the response to the value from EnumServerResponse.get(2), but only when
 * a bitmap was stored. OnPreConnect skips the request when there is no signal.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanFotoPerfil;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpDownloadFotoPerfil extends HttpConexion {

    private Context ioContext;
    private BeanFotoPerfil ioDescargarPerfil;

    public HttpDownloadFotoPerfil(Context context, BeanFotoPerfil pioDescargarPerfil, ConfiguracionLib.EnumTypeActivity enumTypeActivity, int idMessage) {
        // Fixed download message, and false in the same position where HttpDescMaestCliente passes
        // its progress flag.
        super(context, "Descargando Foto ...", enumTypeActivity, idMessage, false);
        ioContext = context;
        ioDescargarPerfil = pioDescargarPerfil;

    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {

        // A null object means the call failed or returned no body; in that case the message from
        // suConnectHttp is not touched here.
        if (getHttpResponseObject() != null) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(2), "");
        }
    }

    @Override
    public boolean OnPreConnect() {
        // With no signal the download is skipped and the out-of-coverage message is stored.
        if (!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    protected void suConnectHttp() {
        try {
            String Url = Util.fnGetUrlServer(ioContext);
            // Read and connect timeouts of 60 seconds; execute() below blocks the calling thread
            // until the exchange ends.
            OkHttpClient oauthClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            Retrofit oauthRetrofit = new Retrofit.Builder()
                    .baseUrl(Url)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(oauthClient)
                    .build();
            STLogicRetrofit oauthService = oauthRetrofit.create(STLogicRetrofit.class);
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + Url + "api/service/wmDescargarFotoPerfil");
            Log.i(getClass().getSimpleName(), "BeanFoto: " + BeanMapper.toJson(ioDescargarPerfil));
            Call<Bitmap> callEquipo = oauthService.descargarFoto(ioDescargarPerfil);

            Response<Bitmap> execute = callEquipo.execute();
            // Only 200 stores the bitmap. Other codes record "Error code:N", for example 404 gives
            // "Error code:404".
            if (execute.code() == 200) {
                Bitmap body = execute.body();
                setHttpResponseObject(body);
            } else {
                Log.e("Retrofit", "error code " + execute.code() + " - " + (execute.errorBody() != null ? execute.errorBody().string() : ""));
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + execute.code());
            }

        } catch (Exception e) {
            e.printStackTrace();
            // An exception stores "Error :" followed by its message and sets no bitmap, so
            // OnPostConnect leaves that message in place.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + e.getMessage());
        }
    }
}
