/*
 * Saves a service detail by posting a BeanServicioDet to the wmGuardarServicio_EX2 call of
 * STLogicRetrofit, using an OkHttp client with 60-second connect and read timeouts. On status 200,
 * suConnectHttp stores the BeanGeneric body. A 401, other statuses and exceptions each record
 * their own error message instead. OnPostConnect then maps the stored body's result id through
 * EnumServerResponse.get and passes along its text. OnPreConnect records the out-of-coverage
 * message and returns false when there is no signal.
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
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpGuardarServicio extends HttpConexion {

    /**
     * Service detail bean sent as the request body and logged as JSON before sending.
     */
    private BeanServicioDet ioBeanClienteUsuario;
    private Context ioContext;
    private boolean inicioSesion=false;

    public HttpGuardarServicio(Context f_context, BeanServicioDet f_oBeanClienteUsuario, ConfiguracionLib.EnumTypeActivity f_activity,int f_idSubmenu) {
        super(f_context, f_context.getString( R.string.ws_msg_conectando), f_activity, f_idSubmenu,true);
        ioContext = f_context;
        this.ioBeanClienteUsuario = f_oBeanClienteUsuario;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject()!=null){
                Log.i(getClass().getSimpleName(),"XXXgetHttpResponseObject()");
                BeanGeneric poBeanGeneric = (BeanGeneric)getHttpResponseObject();
                // Example: the server's id goes through EnumServerResponse.get, and its text
                // becomes the message shown for that code.
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(poBeanGeneric.getIdResultado()), poBeanGeneric.getResultado());

        }
    }

    @Override
    public boolean OnPreConnect() {
        if (!SDPhone.fnVerSignal(ioContext)) {
            Log.i(getClass().getSimpleName(),"XXX!fnVerSignal");
            // Without signal the out-of-coverage text is recorded as ERROR_MSG and the request is
            // skipped.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;

        }
        return true;
    }

    protected void suConnectHttp() {
        try {

            // Used as-is without an added slash, so the configured URL must already end in "/" for
            // the Retrofit builder to accept it.
            String lsUrl=Util.fnGetUrlServer(ioContext);
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            // The custom client is what applies the 60-second timeouts; without client(...)
            // Retrofit would use a default OkHttp client.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(lsUrl)
                    .addConverterFactory(SDGsonConverterFactory.create()) //parsea objetos
                    .client(client)
                    .build();

            Call<BeanGeneric> l_response=retrofit.create(STLogicRetrofit.class).wmGuardarServicio_EX2(ioBeanClienteUsuario);

            Log.i(getClass().getSimpleName(), "URL: "+ l_response.request().url().toString());
            Log.i(getClass().getSimpleName(), "ioBeanClienteUsuario: "+ BeanMapper.toJson(ioBeanClienteUsuario));

            Response<BeanGeneric> c= l_response.execute();

            // Only exactly 200 stores the body for OnPostConnect; any other 2xx falls through to
            // the last branch.
            if (c.code() == 200) {
                setHttpResponseObject(c.body());
            }else if(c.code() == 401){
                Log.e("Retrofit", "error code "+c.code() +" - "+ c.errorBody().string());
                // A 401 logs the error body and records ERROR_NOMSG with a session-login text.
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Error INICIO DE SESION:");
            }else {
                // errorBody may be null here, hence the guard that logs an empty string instead.
                Log.e("Retrofit", "error code "+c.code() +" - "+ (c.errorBody() != null ? c.errorBody().string() : ""));
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + c.message());
            }

        }catch(Exception e) {
            e.printStackTrace();
            // Timeouts, connection failures and errors from building the base URL all end here
            // with "Error: " plus the exception message.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error: " + e.getMessage());
        }
    }

}
