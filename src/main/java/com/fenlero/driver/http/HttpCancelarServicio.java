/*
 * Sends a BeanServActEstado to the server's fnCancelarServicio call and reports the result as an
 * id and message. On status 200, suConnectHttp stores the reply bean; for any other code, or on an
 * exception, it sets an ERROR_MSG message instead. OnPostConnect converts the stored bean's
 * numeric id back to an EnumServerResponse and applies it together with the bean's message.
 * OnPreConnect shows an alert and returns false when the phone has no signal.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanServActEstado;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.Util;

import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpCancelarServicio extends HttpRetrofit {

    private BeanServActEstado ioBeanServActEstado;

    /**
     * The state bean is taken as the last argument. It carries the getIdServicio and
     * getIdConductor values, which are logged before sending.
     */
    public HttpCancelarServicio(Context poContext,
                                ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int poRespUIId, BeanServActEstado iBeanServActEstado) {
        super(poContext, poContext.getString(R.string.msg_descargando_informacion), poEnumTipActividad, poRespUIId);
        ioContext = poContext;
        ioBeanServActEstado = iBeanServActEstado;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // When a bean is stored, its id and message replace whatever suConnectHttp set directly.
        if (getHttpResponseObject() != null) {
            BeanServActEstado iochildsArray = (BeanServActEstado) getHttpResponseObject();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(iochildsArray.getIdResultado()), iochildsArray.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        DialogUniversal dialog = new DialogUniversal();
        if (!SDPhone.fnVerSignal(ioContext)) {
            dialog.showAlertUniversal(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        }
        return true;
    }

    protected void suConnectHttp() {

        try {

            String psUrl = Util.fnGetUrlServer(ioContext) + "/";
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(psUrl)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            // This logged URL is built from a literal path rather than from the call's request, so
            // it can differ from the endpoint that fnCancelarServicio actually targets.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + psUrl + "api/service/wmAnularServicio");
            Log.i(getClass().getSimpleName(), "BeanServActEstado - idServicio: " + ioBeanServActEstado.getIdServicio() + " idConductor: " + ioBeanServActEstado.getIdConductor());
            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            Call<BeanServActEstado> fnCallWMActualizarEstadoServicio = service.fnCancelarServicio(ioBeanServActEstado);
            Response<BeanServActEstado> response = fnCallWMActualizarEstadoServicio.execute();

            // Success is decided only by status 200, not by isSuccessful(). For example, 201 and
            // 404 both go to the error branch as 'Error code:' followed by the number.
            if (response.code() == 200) {
                BeanServActEstado result = response.body();
                // The body is stored as returned; if it is null, OnPostConnect applies nothing.
                setHttpResponseObject(result);
                Log.i(getClass().getSimpleName(), "Responce: " + result);
            } else {
                Log.e("Retrofit", "error code " + response.code());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a failed connection thrown by execute(), is reported as
            // ERROR_MSG with its message text.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + e.getMessage());
        }
    }

}
