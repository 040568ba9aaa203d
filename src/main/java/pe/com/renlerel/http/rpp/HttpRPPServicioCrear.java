/*
 * Posts a BeanRPP through the rppCrearServicio call and reports the BeanRPP reply through
 * HttpConexion's status, message and response object. OnPreConnect shows an out-of-coverage toast
 * and returns false without signal. OnConnect uses a 60-second OkHttp client, keeps the reply only
 * on HTTP 200 and records an error text otherwise. OnPostConnect then logs that reply and sets the
 * final status from its idResultado and resultado. The response object is the state the two share:
 * OnPostConnect does nothing unless OnConnect stored one.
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

public class HttpRPPServicioCrear extends HttpConexion {

    private BeanRPP beanContacto;

    public HttpRPPServicioCrear(Context iContext, BeanRPP beanRPP, ConfiguracionLib.EnumTypeActivity ioTypeActivity, int iIdSeccion) {
        super(iContext, "Asociando servicio", ioTypeActivity, iIdSeccion, true);
        // ioContext comes from HttpConexion and is set before any hook can run, since every hook
        // reads it.
        this.ioContext = iContext;
        this.beanContacto = beanRPP;
    }

    @Override
    public void OnConnect() {
        BeanContactoPanico beanResponse = new BeanContactoPanico();
        try {
            String url = Util.fnGetUrlServer(ioContext);
            // Read and connect timeouts are both 60 seconds; a slower server makes execute()
            // throw, which lands in the catch as an error message.
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            Response<BeanRPP> response = new Retrofit.Builder().baseUrl(url)
                    .client(client)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build()
                    .create(STLogicRetrofit.class)
                    .rppCrearServicio(beanContacto)
                    .execute();
            // Status codes split three ways: 200 keeps the body, while any other 2xx such as 202
            // and any non-2xx such as 404 each produce 'Error HTTP: el servidor respondio' plus
            // the code.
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
            // An exception with no message uses the generic retry text with ERROR_NOMSG.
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
        if (getHttpResponseObject() != null) {
            BeanRPP beanResponse = (BeanRPP) getHttpResponseObject();
            Log.i(getClass().getSimpleName(), "RESPONSE: " + BeanMapper.toJson(beanResponse));
            // The final status comes from the server's result id, not the HTTP code, so a 200
            // reply whose id maps to an error still ends as an error.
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
