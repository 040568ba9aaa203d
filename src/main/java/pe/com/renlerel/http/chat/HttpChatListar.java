/*
 * Fetches chat data by posting a BeanChatRequest to chatRecuperar and keeps the BeanChatResponse
 * as the result on the HttpConexion base. OnPreConnect checks phone signal and records an error
 * message when it is missing. OnConnect delegates to suConnectHttp, which runs the request
 * synchronously on a client with 60-second timeouts. Only a 200 reply with a body stores a
 * response object. Every other outcome sets an error message directly, so OnPostConnect, which
 * re-derives code and message from the stored object, does nothing in those cases.
 */
package pe.com.renlerel.http.chat;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.chat.BeanChatRequest;
import pe.com.renlerel.bean.chat.BeanChatResponse;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpChatListar extends HttpConexion {

    /**
     * Hides the inherited ioContext of the same name; the methods in this class read this field,
     * which the constructor sets.
     */
    private Context ioContext;
    /**
     * Request sent unchanged to chatRecuperar.
     */
    private BeanChatRequest bean;

    public HttpChatListar(Context context, BeanChatRequest bean, ConfiguracionLib.EnumTypeActivity enumTypeActivity,
                               int idActivity) {
        super(context, context.getString(R.string.mp_editar_perfil_http_actualizar_perfil), enumTypeActivity, idActivity, false);
        this.ioContext = context;
        this.bean = bean;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }


    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject() != null) {
            BeanChatResponse beanResponse = (BeanChatResponse) getHttpResponseObject();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(beanResponse.getIdResultado()), beanResponse.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        if (!SDPhone.fnVerSignal(ioContext)) {
            // No toast here: the coverage text becomes an ERROR_MSG response message and false is
            // returned.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }


    protected void suConnectHttp() {
        try
        {
            String urlServer = Util.fnGetUrlServer(ioContext);

            // Read and connect timeouts are each 60 seconds, on a client built anew for every
            // call.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(urlServer)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
            STLogicRetrofit mCochapazService = retrofit.create(STLogicRetrofit.class);
            Call<BeanChatResponse> call = mCochapazService.chatRecuperar(bean);
            Response<BeanChatResponse> response = call.execute();
            // Only exactly 200 counts as success; a 201 goes to the else branch and sets "Error
            // code:201".
            if (response.code() == 200) {
                BeanChatResponse beanResponse = response.body();
                // A 200 with no body is turned into an exception, so the catch below reports
                // "Error :Objeto nulo".
                if (beanResponse == null) {
                    throw new Exception("Objeto nulo");
                }
                // setDefaults runs before idResultado and resultado are read, both here and later
                // in OnPostConnect.
                beanResponse.setDefaults();
                // The code and message are set here from the raw idResultado and set again in
                // OnPostConnect through EnumServerResponse.get.
                subSetHttpResponseIdMessage(beanResponse.getIdResultado(), beanResponse.getResultado());
                setHttpResponseObject(beanResponse);
            } else {
                // errorBody may be null, so the log falls back to an empty string; the body text
                // is only logged, and the message shows just the code.
                ResponseBody responseBody = response.errorBody();
                Log.e("Retrofit", "error code " + response.code() + " - " + (responseBody != null ? responseBody.string() : ""));
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }

        } catch (Exception e) {
            e.printStackTrace();
            // An exception without a message yields "Error :null" through string concatenation.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + e.getMessage());
        }
    }



}
