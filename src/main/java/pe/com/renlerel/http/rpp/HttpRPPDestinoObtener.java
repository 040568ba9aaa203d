/*
 * Sends the given BeanRPP through the rppServicioObtener call and turns the BeanServicioRPP reply
 * into a status and message on HttpConexion. OnPreConnect shows an out-of-coverage toast and
 * returns false when there is no signal. OnConnect stores the body only for HTTP 200 and records
 * an error text for anything else or for an exception. OnPostConnect then reads the stored body
 * back and lets the server's own result id and text set the final status, so a 200 reply can still
 * end as an error.
 */
package pe.com.renlerel.http.rpp;

import android.content.Context;

import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.contacto.BeanContactoPanico;
import pe.com.renlerel.bean.rpp.BeanRPP;
import pe.com.renlerel.bean.rpp.BeanServicioRPP;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

@Deprecated
public class HttpRPPDestinoObtener extends HttpConexion {

    private BeanRPP beanContacto;

    public HttpRPPDestinoObtener(Context iContext, BeanRPP beanRPP, ConfiguracionLib.EnumTypeActivity ioTypeActivity, int iIdSeccion) {
        super(iContext, iContext.getString(R.string.ws_msg_conectando), ioTypeActivity, iIdSeccion, false);
        // ioContext is not declared in this class, so this assigns a field inherited from
        // HttpConexion that every hook here reads.
        this.ioContext = iContext;
        this.beanContacto = beanRPP;
    }

    @Override
    public void OnConnect() {
        BeanContactoPanico beanResponse = new BeanContactoPanico();
        try {
            String url = Util.fnGetUrlServer(ioContext);
            // No OkHttpClient is supplied, so Retrofit builds a default one and OkHttp's default
            // timeouts apply instead of an explicit 60 seconds.
            Response<BeanServicioRPP> response = new Retrofit.Builder().baseUrl(url)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build()
                    .create(STLogicRetrofit.class)
                    .rppServicioObtener(beanContacto)
                    .execute();
            if (response.isSuccessful()) {
                // isSuccessful() accepts 200 to 299, but only 200 stores the body; a 204, for
                // example, ends as 'Error HTTP: el servidor respondio 204'.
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
            // An exception without a message gets the generic retry text under ERROR_NOMSG;
            // otherwise its own message is used under ERROR_MSG.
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
            BeanServicioRPP beanResponse = (BeanServicioRPP) getHttpResponseObject();
            // EnumServerResponse.get maps the server's numeric result id to a status and sets it
            // again, with getResultado as the text.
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
