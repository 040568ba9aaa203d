/*
 * Sends a driver rating, given as a BeanServicioCalif, to the server with a blocking Retrofit call
 * and reports the outcome through HttpConexion's result id and message. OnPreConnect refuses to
 * proceed when the phone has no signal. OnConnect stores either the server's BeanServicio or an
 * error bean built from an exception, and OnPostConnect turns a stored bean into the id/message
 * pair. HTTP status failures store no bean and set the id and message directly.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanServicio;
import pe.com.renlerel.bean.BeanServicioCalif;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpCalificarConductor extends HttpConexion {

    private Context ioContext;
    private BeanServicioCalif poBeanServCalif;

    public HttpCalificarConductor(Context ioContext, BeanServicioCalif poBeanServCalif, ConfiguracionLib.EnumTypeActivity eTypeActivity, int idDialogLayout) {
        super(ioContext,
                ioContext.getString(R.string.ws_msg_conectando),
                eTypeActivity,
                idDialogLayout);
        this.ioContext = ioContext;
        this.poBeanServCalif = poBeanServCalif;
    }

    /**
     * Needs a fragment that is attached: otherwise getContext() returns null and the getString
     * call in the super arguments throws.
     */
    public HttpCalificarConductor(Fragment ioFragment, BeanServicioCalif poBeanServCalif, ConfiguracionLib.EnumTypeActivity eTypeActivity, int idDialogLayout) {
        super(ioFragment,
                ioFragment.getContext().getString(R.string.ws_msg_conectando),
                eTypeActivity,
                idDialogLayout);
        this.ioContext = ioFragment.getContext();
        this.poBeanServCalif = poBeanServCalif;
    }

    @Override
    public void OnConnect() {
        BeanServicio nexRepWmCalificarConductor = new BeanServicio();
        try {
            // Retrofit rejects a base URL that does not end in "/", so one is appended to the
            // configured server URL.
            String urlBase = Util.fnGetUrlServer(ioContext) + "/";
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(urlBase)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();
            STLogicRetrofit stLogic = retrofit.create(STLogicRetrofit.class);
            Call<BeanServicio> call = stLogic.getCalificarConductor(poBeanServCalif);
            String pvLog = "URL:[" + urlBase + "api/service/wmCalificarConductor]";
            Log.i(getClass().getSimpleName(), pvLog);
            Log.i(getClass().getSimpleName(), BeanMapper.toJson(poBeanServCalif));

            // execute() is synchronous: it blocks the current thread until a reply arrives or an
            // exception is thrown.
            Response<BeanServicio> loRetrofitResponse = call.execute();

            if (loRetrofitResponse.isSuccessful()) {
                // isSuccessful accepts any 2xx status, but only 200 stores the body; a 204, for
                // example, is reported as ERROR_MSG with "...respondio 204".
                if (loRetrofitResponse.code() == 200) {
                    setHttpResponseObject(loRetrofitResponse.body());
                } else {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + loRetrofitResponse.code());
                }
            } else {
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + loRetrofitResponse.code());
            }
        } catch (Exception e) {
            // The exception becomes a stored bean, so OnPostConnect reports it like a server
            // answer. A null message uses the generic retry text with ERROR_NOMSG; otherwise the
            // exception text goes out with ERROR_MSG.
            if (e.getMessage() == null) {
                nexRepWmCalificarConductor.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                nexRepWmCalificarConductor.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                nexRepWmCalificarConductor.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                nexRepWmCalificarConductor.setResultado(e.getMessage());
            }
            setHttpResponseObject(nexRepWmCalificarConductor);
        }
    }

    @Override
    public void OnPostConnect() {
        // Skipped when nothing was stored, as on the HTTP error paths. Otherwise the bean's
        // numeric idResultado is mapped back to the enum along with its text.
        if (getHttpResponseObject() != null) {
            BeanServicio servicio = (BeanServicio) getHttpResponseObject();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(servicio.getIdResultado()), servicio.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        // Returning false after the toast signals that the request should not be made.
        if (!SDPhone.fnVerSignal(ioContext)) {
            SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }
}
