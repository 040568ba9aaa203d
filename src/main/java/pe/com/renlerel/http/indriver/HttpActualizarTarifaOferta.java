/*
 * Sends a BeanServicioDet to the IServiceIndriver endpoint that updates an offer's tariff and
 * turns the BeanGeneric reply into a result id and message. OnPreConnect stops the request when
 * SDPhone reports no signal. OnConnect runs the blocking call in suConnectHttp. OnPostConnect
 * reads whatever that call stored. The parsed body passes from the connect step to the
 * post-connect step only through setHttpResponseObject and getHttpResponseObject. A non-2xx status
 * and a thrown exception both end as ERROR_MSG with the generic retry text.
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
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.retrofit.IServiceIndriver;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Permite realizar la llamada al webservice de actualizar tarifa de oferta.
 */
public class HttpActualizarTarifaOferta extends HttpConexion<BeanGeneric> {
    /**
     * Taken from the runtime class, so the log lines carry the actual class name.
     */
    private String TAG = getClass().getSimpleName();
    private BeanServicioDet ioBeanServicioDet;
    private Context ioContext;

    /**
     * The localized connecting text goes to the base constructor as its message argument. The bean
     * is kept exactly as given and is only serialized when the call runs.
     */
    public HttpActualizarTarifaOferta(Context iContext, BeanServicioDet iBean,
                                      ConfiguracionLib.EnumTypeActivity iTypeActivity, int iRequesCode) {
        super(iContext, iContext.getString(R.string.ws_msg_conectando), iTypeActivity, iRequesCode);
        this.ioContext = iContext;
        this.ioBeanServicioDet = iBean;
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
        // A body exists here only if suConnectHttp stored one. When the call failed, nothing was
        // stored, so this method leaves the error id and message set there untouched.
        if (getHttpResponseObject() != null) {
            BeanGeneric respuesta = getHttpResponseObject();
            // The server's numeric result id is mapped onto EnumServerResponse and paired with the
            // server's own result text.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(respuesta.getIdResultado()), respuesta.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        // Returns false with the out-of-coverage text already recorded, so no network call is
        // attempted.
        if (!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }


    protected void suConnectHttp() {
        // A new OkHttpClient, with 60-second read and connect timeouts, and a new Retrofit
        // instance on the configured server URL are built on every call.
        try {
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
            Call<BeanGeneric> call = ws.wmActualizarTarifaOferta(ioBeanServicioDet);
            // call.request() only builds the request, so the URL can be logged before execute()
            // sends anything.
            Log.i(TAG, "suConnectHttp URL: " + call.request().url().toString());
            Log.i(TAG, "ioBeanServicioOfertaRequest: " + BeanMapper.toJson(this.ioBeanServicioDet));
            // Synchronous: blocks until a reply arrives or a 60-second timeout fires.
            Response<BeanGeneric> response = call.execute();
            if (response.isSuccessful()) {
                Log.i(getClass().getSimpleName(), "response: "+BeanMapper.toJson(response.body()));
                setHttpResponseObject(response.body());
            } else {
                // Any non-2xx status, for example 500, is logged with its code, but the caller
                // only sees the generic retry message.
                Log.e(TAG, "error code " + response.code());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            }
        } catch (Exception ioException) {
            ioException.printStackTrace();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
        }
    }
}
