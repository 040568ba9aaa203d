/*
 * Posts a BeanAsignarPorOferta to the IServiceIndriver assign-by-offer endpoint and reports the
 * server's BeanRptaServicio verdict. The network check in OnPreConnect gates the request.
 * OnConnect delegates to suConnectHttp, which builds a client, executes the call synchronously and
 * either stores the parsed body or records ERROR_MSG with the retry text. OnPostConnect then
 * converts a stored body into an EnumServerResponse id plus the server's message. When nothing was
 * stored, the error recorded during the call stands.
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
import pe.com.renlerel.bean.BeanRptaServicio;
import pe.com.renlerel.bean.indriver.BeanAsignarPorOferta;
import pe.com.renlerel.retrofit.IServiceIndriver;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Permite realizar la llamada al webservice de asignar por oferta.
 */
public class HttpAsignarPorOferta extends HttpConexion<BeanRptaServicio> {
    /**
     * Resolved per instance from getClass(), so a subclass would log under its own simple name.
     */
    private String TAG = getClass().getSimpleName();
    private BeanAsignarPorOferta ioBeanAsignarPorOferta;
    private Context ioContext;

    /**
     * The request code and activity type are forwarded untouched to HttpConexion. Only the
     * assignment bean and context are kept here for later use.
     */
    public HttpAsignarPorOferta(Context iContext,
                                BeanAsignarPorOferta iBean,
                                ConfiguracionLib.EnumTypeActivity iTypeActivity,
                                int iRequesCode) {
        super(iContext, iContext.getString(R.string.ws_msg_conectando), iTypeActivity, iRequesCode);
        this.ioContext = iContext;
        this.ioBeanAsignarPorOferta = iBean;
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
        // Skipped when suConnectHttp stored nothing. That happens after a non-2xx status, an
        // exception, or a successful reply with an empty body.
        if (getHttpResponseObject() != null) {
            BeanRptaServicio respuesta = getHttpResponseObject();
            // For example, a body whose idResultado maps to an EnumServerResponse constant becomes
            // that constant, with resultado as the accompanying message.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(respuesta.getIdResultado()), respuesta.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        // Without signal, the out-of-coverage message is recorded and false is returned before any
        // client is built.
        if (!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }


    protected void suConnectHttp() {
        try {
            String lsUrl = Util.fnGetUrlServer(this.ioContext);
            // Both timeouts are 60 seconds, and each invocation creates its own client and
            // Retrofit instance rather than sharing one.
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
            Call<BeanRptaServicio> call = ws.wmAsignarPorOferta(ioBeanAsignarPorOferta);
            // Logging the URL and the JSON of the request bean before execute() records what was
            // sent, even if the call then throws.
            Log.i(TAG, "suConnectHttp URL: " + call.request().url().toString());
            Log.i(TAG, "ioBeanAsignarPorOferta: " + BeanMapper.toJson(this.ioBeanAsignarPorOferta));
            Response<BeanRptaServicio> response = call.execute();
            // isSuccessful() accepts any 2xx code, so a 204 reply also reaches this branch.
            if (response.isSuccessful()) {
                Log.i(getClass().getSimpleName(), "response: "+BeanMapper.toJson(response.body()));
                setHttpResponseObject(response.body());
            } else {
                Log.e(TAG, "error code " + response.code());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            }
        } catch (Exception ioException) {
            ioException.printStackTrace();
            // Any exception, including a bad base URL or a timeout, collapses to the same generic
            // retry message. Only the stack trace keeps the detail.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
        }
    }
}
