/*
 * Fetches a client's reservations by posting a BeanClienteUsuario holding only the client id to
 * wmListarReservas_v2. The reply is parsed as a BeanHistorialCarrera. OnPreConnect stops the
 * request with an out-of-coverage message when there is no signal. OnConnect delegates to
 * suConnectHttp, which either stores the body (HTTP 200) or sets an error id and message. When a
 * body was stored, OnPostConnect takes the final id and message from its idResultado and
 * resultado.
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
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanHistorialCarrera;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpListarReservasV2 extends HttpConexion {

    private Context ioContext;
    private int ioIdCliente;
    private boolean inicioSesion = false;

    public HttpListarReservasV2(Fragment ioFragment, int ioIdCliente, ConfiguracionLib.EnumTypeActivity pnTypeActivity, int pnRequest) {
        super(ioFragment,ioFragment.getString(R.string.ws_msg_consultando_servicios),pnTypeActivity,pnRequest,true);
        // Context captured from the fragment at construction. Later URL lookup, signal check and
        // string resources all depend on it.
        this.ioContext = ioFragment.getContext();
        this.ioIdCliente = ioIdCliente;
          this.inicioSesion=false;
    }

    @Override
    public void OnConnect() {
           suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject() != null) {
            BeanHistorialCarrera oRespuestaListaLugarPedisteReglaGanaActual = (BeanHistorialCarrera) getHttpResponseObject();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(oRespuestaListaLugarPedisteReglaGanaActual.getIdResultado()), oRespuestaListaLugarPedisteReglaGanaActual.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        if (!SDPhone.fnVerSignal(ioContext)) {
            // Setting the error before returning false gives the caller a message even though no
            // request is made.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    protected void suConnectHttp() {


        try {
            String lcUrlServer = Util.fnGetUrlServer(ioContext);
            // Both timeouts are 60 seconds, so a slow server can hold this call up to a minute per
            // phase.
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            // Retrofit needs the base URL to end in "/". A URL without it makes build() throw,
            // which the catch turns into an "Error:..." message.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(lcUrlServer)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(client)
                    .build();

            STLogicRetrofit oTaxiRetrofit = retrofit.create(STLogicRetrofit.class);

            BeanClienteUsuario oBeanClienteUsuario = new BeanClienteUsuario();
            oBeanClienteUsuario.setIdCliente(ioIdCliente);
            // Same request bean as the history call. Only the endpoint differs, and the reply type
            // is shared.
            Call<BeanHistorialCarrera> oCall = oTaxiRetrofit.wmListarReservas_v2(oBeanClienteUsuario);
            // request() only prepares the request, so logging the URL here sends nothing.
            Log.i(getClass().getSimpleName(), "RAMIRO : URL: " + oCall.request().url().toString());
            Log.i(getClass().getSimpleName(), "RAMIRO : idServicio enviado:[" + BeanMapper.toJson(oBeanClienteUsuario ) + "]");
            Response<BeanHistorialCarrera> oResponse = oCall.execute();
            // Only status 200 passes the body on. A 201 or 204, for example, goes to the generic
            // error branch.
            if (oResponse.code() == 200) {
                setHttpResponseObject(oResponse.body());
                return;
            }else if (oResponse.code() == 401) {
                // The error body is consumed by string(), so this log line is its only read.
                Log.e("Retrofit", "error code " + oResponse.code() + " - " + oResponse.errorBody().string());
                // An expired or rejected session (401) gives ERROR_NOMSG and stores no object, so
                // OnPostConnect does not overwrite it.
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Error INICIO DE SESION:");
                return;
            }else {
                // The client-facing text uses the reason phrase, not the numeric code, e.g. "Error
                // code:Not Found" for a 404 whose reason phrase is "Not Found".
                Log.e("Retrofit", "error code " + oResponse.code() + " - " + (oResponse.errorBody() != null ? oResponse.errorBody().string() : ""));
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + oResponse.message());
                return;
            }
        } catch (Exception loEx) {
             loEx.printStackTrace();
             // Any exception from building or executing the call ends here. A message-less
             // exception becomes "Error:null".
             subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error:" + loEx.getMessage());
        }


    }


}
