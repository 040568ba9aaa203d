/*
 * Posts a BeanServicioRPP through the rppServicioAbandonar call and reads the reply as a BeanRPP.
 * OnPreConnect shows an out-of-coverage toast and returns false without signal. OnConnect, on a
 * 60-second OkHttp client, stores the reply only for HTTP 200; other codes and exceptions record
 * an ERROR_MSG or ERROR_NOMSG text instead. OnPostConnect logs the stored reply and takes the
 * final status and text from its idResultado and resultado.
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
import pe.com.renlerel.bean.rpp.BeanServicioRPP;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpRPPServicioAbandonar extends HttpConexion {

    private BeanServicioRPP beanContacto;

    public HttpRPPServicioAbandonar(Context iContext, BeanServicioRPP beanRPP, ConfiguracionLib.EnumTypeActivity ioTypeActivity, int iIdSeccion) {
        super(iContext, "Abandonando servicio", ioTypeActivity, iIdSeccion, true);
        // ioContext is a field inherited from HttpConexion; setting it in the constructor makes it
        // available to every hook below.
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
            // The request and reply types differ: a BeanServicioRPP goes out and a BeanRPP comes
            // back, which is why OnPostConnect casts to BeanRPP.
            Response<BeanRPP> response = new Retrofit.Builder().baseUrl(url)
                    .client(client)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build()
                    .create(STLogicRetrofit.class)
                    .rppServicioAbandonar(beanContacto)
                    .execute();
            // isSuccessful() accepts 200 to 299, but a 201 still ends as 'Error HTTP: el servidor
            // respondio 201' because only 200 stores the body.
            if (response.isSuccessful()) {
                if (response.code() == 200) {
                    setHttpResponseObject(response.body());
                } else {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio "
                            + response.code());
                }
            } else {
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio "
                        + response.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null exception message falls back to the generic retry string under ERROR_NOMSG;
            // otherwise the raw message is used under ERROR_MSG.
            if (e.getMessage() == null) {
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, e.getMessage());
            }
        }
    }

    @Override
    public void OnPostConnect() {
        // Skipped when no body was stored, so an error recorded in OnConnect remains the final
        // status.
        if (getHttpResponseObject() != null) {
            BeanRPP beanResponse = (BeanRPP) getHttpResponseObject();
            Log.i(getClass().getSimpleName(), "RESPONSE: " + BeanMapper.toJson(beanResponse));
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
