/*
 * Registers a temporary user by posting a BeanClienteUsuario through a blocking Retrofit call and
 * storing the BeanResSuscriptor reply as the connection result. OnPreConnect refuses to go on
 * without signal, OnConnect runs suConnectHttp, and OnPostConnect does nothing. The steps match
 * HttpRegistrarUsuario, except that no response header is saved to preferences.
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
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanResSuscriptor;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpRegistrarUsuarioTemporal extends HttpConexion {

    private Context ioContext;

    /**
     * Request payload supplied once by the constructor and serialised on each call.
     */
    private BeanClienteUsuario ioBeanClienteUsuario ;

    public HttpRegistrarUsuarioTemporal(Context poContext, BeanClienteUsuario piomBeanClienteUsuario, ConfiguracionLib.EnumTypeActivity idActivity, int opcion) {
        super(poContext, "Registrando Usuario...", idActivity, opcion);

        ioContext = poContext;

        ioBeanClienteUsuario = piomBeanClienteUsuario ;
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
        // With no signal, the coverage message is stored as an error and false is returned before
        // any client is created.
        if(!SDPhone.fnVerSignal(ioContext)){
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }

        return true;
    }


    protected void suConnectHttp() {
        Response<BeanResSuscriptor> loResponse = null;
        try {
            String lsUrlBase = Util.fnGetUrlServer(ioContext);
            OkHttpClient loHttp_client = new OkHttpClient.Builder().readTimeout(60L, TimeUnit.SECONDS)
                    .connectTimeout(60L, TimeUnit.SECONDS)
                    .build();
            Retrofit loRetrofit = new Retrofit.Builder()
                    .baseUrl(lsUrlBase)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(loHttp_client)
                    .build();

            STLogicRetrofit loAppClientService = loRetrofit.create(STLogicRetrofit.class);

            // The logged URL is the base URL plus a fixed string, not the path of the request
            // actually built below.
            Log.i(this.getClass().getSimpleName(),"suConnectHttp URL: "+lsUrlBase+"api/plaza/getTelefono");
            Log.i(this.getClass().getSimpleName(),"ioBeanValidarCelular: "+ BeanMapper.toJson(ioBeanClienteUsuario));

            // Blocking call; this method does not return until the server replies, a timeout fires
            // or an exception is thrown.
            loResponse = loAppClientService.registrarUsuarioTemporal(ioBeanClienteUsuario).execute();


            // Only 200 is success, and the body's own result id and message become the status, so
            // the server can still report failure inside a 200.
            if (loResponse.code() == 200) {
                subSetHttpResponseIdMessage(loResponse.body().getIdResultado(), loResponse.body().getResultado());
                setHttpResponseObject(loResponse.body());
            } else {
                // For any other code, the error body goes to the log and the user gets only "Error
                // code:" followed by the number.
                Log.e("Retrofit", "error code " + loResponse.code() + " - " + (loResponse.errorBody() != null ? loResponse.errorBody().string() : ""));
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:"+loResponse.code());

            }


        } catch (Exception loEx) {
            loEx.printStackTrace();
            // Exceptions from URL lookup, network or body parsing all end here with the exception
            // text in the message.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :"+loEx.getMessage());
        }
    }


}
