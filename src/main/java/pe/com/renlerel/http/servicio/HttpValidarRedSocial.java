/*
 * Sends one social-network validation request to the app's server and records the outcome in the
 * response state inherited from HttpConexion. OnPreConnect gates the call on a phone-signal check,
 * and OnConnect hands off to suConnectHttp, which builds a Retrofit client, sends the stored
 * BeanClienteUsuario through validarRedSocial and stores either the server's result id, message
 * and bean, or an error message. The no-signal, non-200 and exception paths each end in
 * subSetHttpResponseIdMessage instead of throwing.
 */
package pe.com.renlerel.http.servicio;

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
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpValidarRedSocial extends HttpConexion {

    private Context ioContext;
    /**
     * Passed unchanged to validarRedSocial; a null value is not rejected here and only skips the
     * presence log line.
     */
    private BeanClienteUsuario ioBeanClienteUsuario;

    public HttpValidarRedSocial(Context context, BeanClienteUsuario beanClienteUsuario, ConfiguracionLib.EnumTypeActivity typeActivity, int requestId) {
        super(context, context.getString(R.string.mp_login_http_verificar_datos), typeActivity, requestId);
        ioContext = context;
        ioBeanClienteUsuario = beanClienteUsuario;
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
        // When no signal is detected, the out-of-coverage message is recorded before returning
        // false, so the reason is already in the response state for whoever reads it.
        if(!SDPhone.fnVerSignal(ioContext)){
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    protected void suConnectHttp() {

        try {

            String lsServer = Util.fnGetUrlServer(ioContext);

            // A new client is built on every call; the 60-second read and connect limits make a
            // stalled server raise an exception, which the catch below turns into the generic
            // retry message.
            OkHttpClient lObjHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(lsServer)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(lObjHttpClient)
                    .build();

            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);

            Call<BeanClienteUsuario> loObjCallBeanClienteUsuario = service.validarRedSocial(ioBeanClienteUsuario);

            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + loObjCallBeanClienteUsuario.request().url().toString());
            if(ioBeanClienteUsuario != null){
                Log.i(getClass().getSimpleName(), "ioBeanClienteUsuarioEmail present");
            }

            Response<BeanClienteUsuario> lObjResponse = loObjCallBeanClienteUsuario.execute();
            // Only status 200 counts as success; a 404, for example, takes the else branch with
            // the message Error code:404 and stores no bean.
            if (lObjResponse.code() == 200) {
                Log.e("Retrofit", lObjResponse.body().getIdResultado() + " - " + lObjResponse.body().getResultado());
                subSetHttpResponseIdMessage(lObjResponse.body().getIdResultado(), lObjResponse.body().getResultado());
                setHttpResponseObject(lObjResponse.body());
                String json = BeanMapper.toJson(lObjResponse.body());
                Log.i(getClass().getSimpleName(), "RESPONSE bean cliente : " + json);
            } else {
                Log.e("Retrofit", "error code "+lObjResponse.code()+ " - " + (lObjResponse.errorBody() != null ? lObjResponse.errorBody().string() : ""));
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,"Error code:"+lObjResponse.code());
            }


        } catch (Exception ex) {
            // Any exception, whether from URL setup, the network or reading the body, replaces the
            // outcome with the generic retry message.
            ex.printStackTrace();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
        }

    }

}
