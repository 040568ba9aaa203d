/*
 * Requests point-to-point distance data by sending a BeanSolicitarTarifa to IServiceIndriver and
 * receiving a BeanMetrajePuntosResponse. Control moves through three hooks: OnPreConnect rejects
 * the request when there is no signal, OnConnect runs the synchronous Retrofit call, and
 * OnPostConnect translates the stored reply. The only state the call step shares with the
 * post-connect step is the response object held by the HttpConexion base. OnPostConnect therefore
 * acts only after a 2xx reply whose body parsed. Transport errors and non-2xx statuses record
 * ERROR_MSG with the generic retry text instead.
 */
package pe.com.renlerel.http.indriver;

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
import pe.com.renlerel.bean.indriver.response.BeanMetrajePuntosResponse;
import pe.com.renlerel.bean.tarifav2.BeanSolicitarTarifa;
import pe.com.renlerel.retrofit.IServiceIndriver;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Permite realizar la llamada al webservice de obtener metraje de puntos.
 */
public class HttpObtenerMetrajePuntos extends HttpConexion<BeanMetrajePuntosResponse> {
    /**
     * Log tag computed from the runtime class name rather than a literal.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Reused unchanged as the request body and as the logged JSON, so changes made to it before
     * the call runs are what gets sent.
     */
    private BeanSolicitarTarifa ioBeanSolicitarTarifa;
    private Context ioContext;

    /**
     * The connecting message comes from string resources via the given context, which is also kept
     * for later resource lookups and the signal check.
     */
    public HttpObtenerMetrajePuntos(Context iContext,
                                    BeanSolicitarTarifa iBean,
                                    ConfiguracionLib.EnumTypeActivity iTypeActivity,
                                    int iRequesCode) {
        super(iContext, iContext.getString(R.string.ws_msg_conectando), iTypeActivity, iRequesCode);
        this.ioContext = iContext;
        this.ioBeanSolicitarTarifa = iBean;
    }


    /**
     * Ejecuta en background la llamada al webservice
     */
    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // A null here means suConnectHttp stored no parsed body. In that case, whatever id and
        // message it recorded are left alone.
        if (getHttpResponseObject() != null) {
            BeanMetrajePuntosResponse respuesta = getHttpResponseObject();
            // The response's idResultado is converted through EnumServerResponse.get and its
            // resultado becomes the message shown alongside it.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(respuesta.getIdResultado()), respuesta.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        // The same context drives the signal check and the out-of-coverage text. A false return
        // ends the request before the network step.
        if (!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }


    protected void suConnectHttp() {
        try {
            // The base URL comes from Util.fnGetUrlServer for this context. An invalid URL makes
            // Retrofit's baseUrl throw, and the catch block below handles it.
            String lsUrl = Util.fnGetUrlServer(this.ioContext);
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(lsUrl)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(client)
                    .build();
            IServiceIndriver ws = retrofit.create(IServiceIndriver.class);
            // Building the Call sends nothing yet. The request is only sent at execute().
            Call<BeanMetrajePuntosResponse> call = ws.wmObtenerMetrajePuntos(ioBeanSolicitarTarifa);
            Log.i(TAG, "suConnectHttp URL: " + call.request().url().toString());
            Log.i(TAG, "ioBeanSolicitarTarifa: " + BeanMapper.toJson(this.ioBeanSolicitarTarifa));
            Response<BeanMetrajePuntosResponse> response = call.execute();
            if (response.isSuccessful()) {
                // The body is re-serialized purely for the log; the object itself is stored
                // unchanged.
                Log.i(getClass().getSimpleName(), "response: "+BeanMapper.toJson(response.body()));
                setHttpResponseObject(response.body());
            } else {
                Log.e(TAG, "error code " + response.code());
                // A failing status, say 404, is reduced to ERROR_MSG with the generic retry text.
                // The code itself appears only in the log.
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            }
        } catch (Exception ioException) {
            ioException.printStackTrace();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
        }
    }
}
