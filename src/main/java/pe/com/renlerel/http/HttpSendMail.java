/*
 * Asks the server to send a mail for a given service id and waits for the answer. OnPreConnect
 * shows a toast and returns false when there is no signal. OnConnect queues the Retrofit call
 * asynchronously and then blocks on a one-count latch until onResponse or onFailure has recorded
 * the outcome, so it still finishes only after the exchange. The ibError flag, set by the
 * callbacks or the catch, decides whether OnPostConnect overwrites the status with the OK code and
 * an empty message.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.CountDownLatch;

import androidx.fragment.app.Fragment;

import okhttp3.ResponseBody;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpSendMail extends HttpConexion {

    private Context ioContext ;

    /**
     * Service id sent with the request; the logged URL shows it as the idservicio query value.
     */
    private int idServicio;

    /**
     * Starts false and is only ever set to true; written by the callback or the catch, then read
     * in OnPostConnect.
     */
    private boolean ibError;

    public HttpSendMail(Fragment poFragmet, int idServicio, ConfiguracionLib.EnumTypeActivity pidActivity, int pidTypeMessage) {
        super(poFragmet, poFragmet.getString(R.string.ws_msg_conectando), pidActivity, pidTypeMessage);
        // The context is read once here, so ioContext is null if the fragment is not attached when
        // this object is built.
        ioFragment      = poFragmet;
        ioContext       = poFragmet.getContext();
        this.idServicio = idServicio;
    }

    @Override
    public void OnConnect() {
        BeanGeneric loResponse=new BeanGeneric();
        try {
            // Retrofit rejects a base URL whose path does not end in a slash, so one is appended
            // to the configured SERVER value.
            String lsUrlBase = Util.fnGetUrlServer(getContext(), Enums.ParamProperties.SERVER) + "/";
            Log.i(getClass().getSimpleName(), "URL:["+lsUrlBase+"intranet/web_logic/correo/EnviarCorreoCorporativo2.aspx?idservicio=" + idServicio+"]");

            // No OkHttpClient is supplied, so the library's default timeouts apply rather than the
            // 60-second ones set in the other requests.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(lsUrlBase)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            STLogicRetrofit loRestServices = retrofit.create(STLogicRetrofit.class);

            final Call<ResponseBody> oCall = loRestServices.sendMail(idServicio);
            // One count, released once by whichever callback runs, lets this method wait for the
            // asynchronous reply.
            final CountDownLatch loLatch = new CountDownLatch(1);

            oCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> poCall, Response<ResponseBody> poResponse) {
                    try {
                    Log.d("HttpSendMail", "Response: "+poResponse);
                    Log.d("HttpSendMail", "Body: "+String.valueOf(poResponse.body()));
                    Log.d("HttpSendMail", "URL: "+poCall.request().url().toString());
                    // isSuccessful covers 200 to 299, but only 200 stores the body; a 204, for
                    // example, is reported as an error with its code.
                    if(poResponse.isSuccessful()) {
                        if (poResponse.code() == 200) {
                            Log.i(getClass().getSimpleName(), "Response = " + BeanMapper.toJson(poResponse.body()));
                            setHttpResponseObject(poResponse.body());
                        }else {
                            ibError = true;
                            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,"Error HTTP: el servidor respondio " + poResponse.code());
                        }
                    }else{
                        ibError = true;
                        subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,"Error HTTP: el servidor respondio "+poResponse.code());
                    }
                    } finally {
                        // Released in finally so that an exception while logging or serialising
                        // the body cannot leave await blocked forever.
                        loLatch.countDown();
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    ibError = true;
                    // When the failure carries no text, the localized retry message is used
                    // instead.
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, t.getMessage() != null ? t.getMessage() : ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                    loLatch.countDown();
                }
            });
            // Waits until a callback counts down; an InterruptedException here lands in the catch
            // below.
            loLatch.await();
        }catch (Exception loEx){
            // Flags the failure so OnPostConnect does not report success; a null exception message
            // selects ERROR_NOMSG with the retry text, otherwise ERROR_MSG with the exception
            // text.
            ibError = true;
            if (loEx.getMessage() == null) {
                loResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                loResponse.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                loResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                loResponse.setResultado(loEx.getMessage());
            }
        }
    }

    @Override
    public void OnPostConnect() {
        if (!ibError) {
            // Runs only when nothing flagged an error, and replaces the status with the OK code
            // from Configuracion and an empty message.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(Configuracion.RESPONSE_SERVER_OK_NOMSG),"");
        }
    }

    @Override
    public boolean OnPreConnect() {
        if(!SDPhone.fnVerSignal(ioContext)){
            // Unlike the other requests, no response status is set here; the user is told by a
            // toast.
            SDToast.showToastCustom(ioContext,ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }

        return true;
    }
}
