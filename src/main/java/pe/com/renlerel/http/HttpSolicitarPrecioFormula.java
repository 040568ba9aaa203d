/*
 * Requests a fare calculation for a BeanServicioDet through a blocking Retrofit call and stores
 * the BeanTarifa reply as the connection result. OnPreConnect records an out-of-coverage error and
 * returns false when there is no signal. OnConnect runs suConnectHttp, and OnPostConnect does
 * nothing. The constructor passes a localized string resource to the base class as its message.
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
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanTarifa;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpSolicitarPrecioFormula extends HttpConexion {

    private Context ioContext;
    /**
     * Request payload set once in the constructor and serialised into the body of each call.
     */
    private BeanServicioDet poDetBeanServ;

    public HttpSolicitarPrecioFormula(Context poContext, BeanServicioDet pioBeanServicioDet, ConfiguracionLib.EnumTypeActivity idActivity, int opcion) {
        super(poContext, poContext.getString(R.string.ws_msg_canculando_tarifa), idActivity, opcion);

        poDetBeanServ = pioBeanServicioDet;
        ioContext = poContext;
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
        // A missing signal ends the attempt here with the coverage message as an ERROR_MSG status.
        if (!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }

        return true;
    }

    protected void suConnectHttp() {
        Response<BeanTarifa> loResponse = null;
        try {

            OkHttpClient loHttp_client = new OkHttpClient.Builder().readTimeout(60L, TimeUnit.SECONDS)
                    .connectTimeout(60L, TimeUnit.SECONDS)
                    .build();
            // The base URL is read inline; if Retrofit rejects it, the exception reaches the catch
            // and the user gets the generic retry message.
            Retrofit loRetrofit = new Retrofit.Builder()
                    .baseUrl(Util.fnGetUrlServer(ioContext))
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(loHttp_client)
                    .build();


            STLogicRetrofit loAppClientService = loRetrofit.create(STLogicRetrofit.class);

            // Creating the Call sends nothing yet; request() exposes the final URL so it can be
            // logged before execute.
            Call<BeanTarifa> oCall = loAppClientService.wmSolicitarPrecioformula(poDetBeanServ);
            Log.v("XXX","DEVTEST");

            Log.i(this.getClass().getSimpleName(), "Url: " + oCall.request().url().toString());

            Log.i(this.getClass().getSimpleName(), "SolicitarPrecio_V2 request: " + BeanMapper.toJson(poDetBeanServ));
            // Synchronous execution: the thread blocks for up to the 60-second connect and read
            // timeouts.
            loResponse = oCall.execute();


            // Only 200 counts as success; the body is logged as JSON, then its result id and
            // message become the status.
            if (loResponse.code() == 200) {
                Log.e("Retrofit", "response " + BeanMapper.toJson(loResponse.body()));
                subSetHttpResponseIdMessage(loResponse.body().getIdResultado(), loResponse.body().getResultado());
                setHttpResponseObject(loResponse.body());
            } else {
                // Non-200 replies log the error body and report only the numeric code to the user.
                Log.e("Retrofit", "error code " + loResponse.code() + " - " + (loResponse.errorBody() != null ? loResponse.errorBody().string() : ""));
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + loResponse.code());

            }


        } catch (Exception loEx) {
            loEx.printStackTrace();
            // The exception text is not shown here; any failure gives the localized retry message.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
        }
    }


}
