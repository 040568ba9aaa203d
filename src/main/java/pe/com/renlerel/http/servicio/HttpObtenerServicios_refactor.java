/*
 * Asks the server for a client's services through obtenerServicios_refactor, starting from a
 * Fragment. OnPreConnect stops the request with an out-of-coverage message when there is no
 * signal. OnConnect runs suConnectHttp with 60-second timeouts. On HTTP 200 it sets OK_NOMSG and
 * stores the untyped body; otherwise it sets an error id and message. OnPostConnect is empty, so
 * whatever suConnectHttp set is the final result.
 */
package pe.com.renlerel.http.servicio;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.R;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpObtenerServicios_refactor extends HttpConexion{

    private Context ioContext;
    private String  idCliente;

    public HttpObtenerServicios_refactor(Fragment ioFragment , String idCliente  , ConfiguracionLib.EnumTypeActivity pnTypeActivity, int pnRequest) {
        super(ioFragment,ioFragment.getString(R.string.mp_login_http_verificar_datos),pnTypeActivity,pnRequest);
        // Stores the fragment in the ioFragment field inherited from HttpConexion and takes its
        // context once for later lookups.
        this.ioFragment = ioFragment;
        this.ioContext = ioFragment.getContext();
        this.idCliente= idCliente;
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
            // Sets the error first, so the caller has a message when false stops the request.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }


    protected void suConnectHttp() {


        try {
            String lcUrlServer = Util.fnGetUrlServer(ioContext);
             // Raises read and connect timeouts to 60 seconds, up from OkHttp's 10-second default.
             OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            // A base URL without a trailing "/" makes build() throw. That ends in the catch below
            // as "Error :" plus the exception text.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(lcUrlServer)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(client)
                    .build();

             Log.i(getClass().getSimpleName(), "suConnectHttp URL: " +lcUrlServer+"api/usuario/wmObtenerServicios_refactor" + "?idCliente="+idCliente);
            STLogicRetrofit oTaxiRetrofit = retrofit.create(STLogicRetrofit.class);
            // Raw Call typing leaves the body as Object, so the reader of the response object
            // casts it.
            Call oCall = oTaxiRetrofit.obtenerServicios_refactor(idCliente);
            Response oResponse = oCall.execute();
            if (oResponse.code() == 200) {
                // Success is marked here with an empty message, since OnPostConnect sets nothing.
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "");
                setHttpResponseObject(oResponse.body());
                String responseJson   = BeanMapper.toJson(oResponse.body() );
                Log.i(getClass().getSimpleName(), "REPONSE bean cliente : " + responseJson);
            } else {
                Log.e("Retrofit", "error code " + oResponse.code() + " - " + (oResponse.errorBody() != null ? oResponse.errorBody().string() : ""));
                // A failing status such as 403 yields "Error code:403", and no response object is
                // stored.
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + oResponse.code());
            }

        } catch (Exception loEx) {
            loEx.printStackTrace();
            // Unlike HttpObtenerServicios, the exception text is shown. A null message reads
            // "Error :null".
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + loEx.getMessage());
         }


    }
}
