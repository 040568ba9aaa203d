/*
 * Looks up the device's public IP from an external JSON endpoint and stores the reply as a BeanIP
 * for the HttpConexion caller. OnPreConnect shows a toast and returns false when there is no
 * signal. OnConnect performs the synchronous GET and records success in ibExito, which
 * OnPostConnect reads to decide whether to report the OK code. Failures set an error message
 * directly, using a fallback text from resources when the exception carries no message.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanIP;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;

public class HttpIP extends HttpConexion {

    /**
     * Reset to false at the start of each OnConnect and set to true only after a 200 body is
     * stored; it is the only state OnPostConnect uses.
     */
    private boolean ibExito;

    public HttpIP(Context poContext, ConfiguracionLib.EnumTypeActivity enumTypeActivity, int innTypeResponse) {
        // Empty progress message, using the four-argument base constructor.
        super(poContext, "", enumTypeActivity, innTypeResponse);
    }

    @Override
    public void OnConnect() {
        BeanGeneric response = new BeanGeneric();
        ibExito = false;
        try {
            // The base URL ends in a slash, which Retrofit requires before it resolves the
            // interface's relative path.
            String url = "https://api.ipify.org/";

            Log.i(getClass().getSimpleName(), "URL:[" + url + "?format=json]");

            // No custom OkHttpClient is given, so Retrofit's default client and timeouts apply.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            IGetPublicIP request = retrofit.create(IGetPublicIP.class);
            Call<BeanIP> call = request.sendMail();

            Response<BeanIP> responseRetrofit = call.execute();

            // isSuccessful covers 2xx, but inside it only 200 stores the body; a 204, for example,
            // reports "Error HTTP: el servidor respondio 204" and leaves ibExito false.
            if (responseRetrofit.isSuccessful()) {

                Log.d("HttpSendMail", "Response: " + responseRetrofit);
                Log.d("HttpSendMail", "Body: " + BeanMapper.toJson(responseRetrofit.body()));
                Log.d("HttpSendMail", "URL: " + call.request().url().toString());

                if (responseRetrofit.code() == 200) {
                    setHttpResponseObject(responseRetrofit.body());
                    ibExito = true;
                } else
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + responseRetrofit.code());

            } else {
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + responseRetrofit.code());
            }

        } catch (Exception e) {
            // An exception without a message gets the generic retry text as ERROR_NOMSG; any other
            // passes its own message as ERROR_MSG.
            if (e.getMessage() == null) {
                response.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                response.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                response.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                response.setResultado(e.getMessage());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, e.getMessage());
            }
        }

    }

    @Override
    public void OnPostConnect() {
        // Reports the OK code with an empty message only when OnConnect stored the IP.
        if (ibExito)
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(Configuracion.RESPONSE_SERVER_OK_NOMSG), "");
    }

    @Override
    public boolean OnPreConnect() {
        // Here no-coverage is shown as a toast and no response message is set, unlike the other
        // requests.
        if (!SDPhone.fnVerSignal(ioContext)) {
            SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    /**
     * One GET to the base URL plus "?format=json"; the JSON reply is converted into BeanIP.
     */
    public interface IGetPublicIP {
        @GET("?format=json")
        Call<BeanIP> sendMail();
    }
}
