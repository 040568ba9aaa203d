/*
 * Fetches a client's promotion from the server for the given idCliente and reports the outcome
 * through HttpConexion's status and response object. OnPreConnect checks for signal first.
 * OnConnect delegates to suConnectHttp, which builds a 60-second OkHttp client and runs the
 * Retrofit call synchronously. HTTP 200 stores the body with an OK_NOMSG status, while any other
 * code or any exception records only an ERROR_MSG text. OnPostConnect adds nothing after the call.
 */
package pe.com.renlerel.http.promocion;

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
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * URL: api/promocion/wmObtenerPromocionCliente
 * Nombre: Obtener Promocion de un cliente
 * */
public class HttpObtenerPromocion extends HttpConexion {
    private Context ioContext;
    private int idCliente;

    public HttpObtenerPromocion(Context iContext, int idCliente,
                                ConfiguracionLib.EnumTypeActivity ioTypeActivity, int iIdSeccion) {
        super(iContext, "...", ioTypeActivity, iIdSeccion, false);
        this.ioContext = iContext;
        this.idCliente = idCliente;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public boolean OnPreConnect() {
        // With no signal, the out-of-coverage text is recorded as an ERROR_MSG status before false
        // is returned, so the failure carries a message.
        if (!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                    ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    @Override
    public void OnPostConnect() {
    }

    protected void suConnectHttp() {
        try {
            String url = Util.fnGetUrlServer(ioContext);
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: "+url+"api/promocion/wmObtenerPromocionCliente?idCliente="+idCliente);
            // execute() blocks until a reply arrives or a 60-second timeout expires. A timeout, an
            // I/O failure or a base URL that Retrofit rejects (it must end in '/') throws into the
            // catch below.
            Response response = new Retrofit.Builder().baseUrl(url)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(STLogicRetrofit.class)
                    .getPromocionCliente(idCliente)
                    .execute();

            if (response.code() == 200){
                Log.i(getClass().getSimpleName(), "Json Response = " + BeanMapper.toJson(response.body()));
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "OK");
                setHttpResponseObject(response.body());
            } else {
                // errorBody().string() consumes the error stream, so it can be read only once;
                // here it feeds just the log, and the stored text carries only the code, e.g.
                // 'Error code:404'.
                Log.e(getClass().getSimpleName(), "error code " + response.code() + " - " + (response.errorBody() != null ? response.errorBody().string() : ""));
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Every exception maps to the same generic retry text; its detail goes only to the
            // stack trace.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
        }
    }
}
