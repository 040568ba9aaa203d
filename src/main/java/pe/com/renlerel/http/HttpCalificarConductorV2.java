/*
 * Sends a driver rating, given as a BeanServicioCalifRef, to the server with a blocking Retrofit
 * call and reports the outcome through HttpConexion's id and message. A signal check comes first.
 * The request then stores either the server's BeanServicio or an error bean built from the
 * exception, and the post step copies the bean's id and text into the result. Only a Context
 * constructor is offered.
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
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanServicio;
import pe.com.renlerel.bean.BeanServicioCalifRef;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpCalificarConductorV2 extends HttpConexion {

    private Context ioContext;
    private BeanServicioCalifRef poBeanServCalifRef;

    public HttpCalificarConductorV2(Context ioContext, BeanServicioCalifRef poBeanServCalifRef, ConfiguracionLib.EnumTypeActivity eTypeActivity, int idDialogLayout) {
        super(ioContext,
                ioContext.getString(R.string.ws_msg_conectando),
                eTypeActivity,
                idDialogLayout);
        this.ioContext = ioContext;
        this.poBeanServCalifRef = poBeanServCalifRef;
    }

    @Override
    public void OnConnect() {
        BeanServicio servicio = new BeanServicio();
        try {
            // The trailing slash is needed because Retrofit refuses base URLs without one.
            String urlBase = Util.fnGetUrlServer(ioContext) + "/";
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(urlBase)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();
            STLogicRetrofit stLogic = retrofit.create(STLogicRetrofit.class);
            Call<BeanServicio> call = stLogic.getCalificarConductorV2(poBeanServCalifRef);
            // This string is built only for the log; the request path itself is set by
            // STLogicRetrofit.
            String pvLog = "URL:[" + urlBase + "api/service/wmCalificarConductor_refactor]";
            Log.i(getClass().getSimpleName(), pvLog);
            Log.i(getClass().getSimpleName(), BeanMapper.toJson(poBeanServCalifRef));

            Response<BeanServicio> response = call.execute();

            // Only 200 keeps the body. Any other 2xx status or error code records ERROR_MSG with
            // the status, e.g. "Error HTTP: el servidor respondio 404", and stores no bean.
            if (response.isSuccessful()) {
                if (response.code() == 200) {
                    setHttpResponseObject(response.body());
                } else {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
                }
            } else {
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
            }
        } catch (Exception e) {
            // A null message falls back to the generic retry string under ERROR_NOMSG; the bean is
            // stored so that OnPostConnect reports it.
            if (e.getMessage() == null) {
                servicio.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                servicio.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                servicio.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                servicio.setResultado(e.getMessage());
            }
            setHttpResponseObject(servicio);
        }
    }

    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject() != null) {
            BeanServicio servicio = (BeanServicio) getHttpResponseObject();
            // The server's numeric idResultado is turned back into the enum before the id and text
            // are set.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(servicio.getIdResultado()), servicio.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        // With no signal, the out-of-coverage toast is shown and false is returned instead of
        // connecting.
        if (!SDPhone.fnVerSignal(ioContext)) {
            SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }
}
