/*
 * Posts a BeanRPP through the rppListarVAN call and reports the BeanRPP it returns through
 * HttpConexion's status, message and response object. OnPreConnect shows an out-of-coverage toast
 * and returns false when SDPhone finds no signal. OnConnect uses a 60-second OkHttp client, stores
 * the reply only for HTTP 200 and otherwise records an ERROR_MSG text. OnPostConnect reads the
 * stored reply, logs it as JSON and derives the final status from its idResultado and resultado,
 * so success depends on the server's result id and not only on the HTTP code.
 */
package pe.com.renlerel.http.rpp;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.contacto.BeanContactoPanico;
import pe.com.renlerel.bean.rpp.BeanRPP;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpRPPInfo extends HttpConexion {

    private BeanRPP beanContacto;

    public HttpRPPInfo(Context iContext,BeanRPP beanRPP, ConfiguracionLib.EnumTypeActivity ioTypeActivity, int iIdSeccion) {
        super(iContext, "Obteniendo vehiculos", ioTypeActivity, iIdSeccion);
        // ioContext is inherited from HttpConexion and must be set here, because OnPreConnect,
        // OnConnect and the error path all read it.
        this.ioContext = iContext;
        this.beanContacto = beanRPP;
    }

    @Override
    public void OnConnect() {
        BeanContactoPanico beanResponse = new BeanContactoPanico();
        try {
            String url = Util.fnGetUrlServer(ioContext);
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            Response<BeanRPP> response = new Retrofit.Builder().baseUrl(url)
                    .client(client)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build()
                    .create(STLogicRetrofit.class)
                    .rppListarVAN(beanContacto)
                    .execute();
            // A 500 reply fails isSuccessful() and yields 'Error HTTP: el servidor respondio 500'.
            // A 2xx other than 200 gets the same text from the inner else.
            if (response.isSuccessful()) {
                if (response.code() == 200) {
                    setHttpResponseObject(response.body());
                } else {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
                }
            } else {
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio "
                        + response.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Without an exception message the generic retry string is used under ERROR_NOMSG, so
            // no null text is passed on.
            if (e.getMessage() == null) {
                beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                beanResponse.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                beanResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                beanResponse.setResultado(e.getMessage());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, e.getMessage());
            }
        }
    }

    @Override
    public void OnPostConnect() {
        // With no response object present, the status recorded in OnConnect is left untouched.
        if (getHttpResponseObject() != null) {
            BeanRPP beanResponse = (BeanRPP) getHttpResponseObject();
            Log.i(getClass().getSimpleName(), "RESPONSE: " + BeanMapper.toJson(beanResponse));
            // A body whose idResultado maps to an error status makes the call end as an error even
            // after HTTP 200.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(beanResponse.getIdResultado()), beanResponse.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        if (!SDPhone.fnVerSignal(ioContext)) {
            SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }
}
