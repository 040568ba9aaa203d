/*
 * Sends a new chat entry by posting a BeanChatRequest to chatRegistrar and records the
 * BeanChatResponse as the HttpConexion result. OnPreConnect refuses to proceed without phone
 * signal and stores an error message instead. OnConnect calls suConnectHttp, which makes a
 * blocking Retrofit call with 60-second read and connect timeouts. A response object is stored
 * only for a 200 reply with a non-null body. Other outcomes write an error message directly, and
 * OnPostConnect, which reads the stored object, then skips.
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

public class HttpChatRegistrar extends HttpConexion {

    /**
     * This private field shadows the inherited ioContext; every method here uses it, and the
     * constructor assigns it.
     */
    private Context ioContext;
    /**
     * Request body posted unchanged to chatRegistrar.
     */
    private BeanChatRequest bean;

    public HttpChatRegistrar(Context context, BeanChatRequest bean, ConfiguracionLib.EnumTypeActivity enumTypeActivity,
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
            // The coverage message is stored as an ERROR_MSG response rather than shown as a
            // toast, and false is returned.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }


    protected void suConnectHttp() {
        try
        {
            String urlServer = Util.fnGetUrlServer(ioContext);

            // Both timeouts are 60 seconds, and the client is created fresh on each call.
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
            Call<BeanChatResponse> call = mCochapazService.chatRegistrar(bean);
            Response<BeanChatResponse> response = call.execute();
            // Any code other than 200, including other 2xx codes such as 204, takes the error
            // branch, for example "Error code:204".
            if (response.code() == 200) {
                BeanChatResponse beanResponse = response.body();
                // A missing body on a 200 is raised as an exception, so the catch turns it into
                // "Error :Objeto nulo".
                if (beanResponse == null) {
                    throw new Exception("Objeto nulo");
                }
                // setDefaults is applied before the result fields are read here and in
                // OnPostConnect.
                beanResponse.setDefaults();
                // The result is recorded here from the raw idResultado, then recorded again by
                // OnPostConnect after EnumServerResponse.get maps it.
                subSetHttpResponseIdMessage(beanResponse.getIdResultado(), beanResponse.getResultado());
                setHttpResponseObject(beanResponse);
            } else {
                // The null check keeps logging from failing when there is no error body; only
                // "Error code:" plus the number reaches the response message.
                ResponseBody responseBody = response.errorBody();
                Log.e("Retrofit", "error code " + response.code() + " - " + (responseBody != null ? responseBody.string() : ""));
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions without a message produce "Error :null", because concatenation turns the
            // null into text.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + e.getMessage());
        }
    }



}
