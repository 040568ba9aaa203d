/*
 * Sends a BeanPasajero through STLogicRetrofit.listarPasajero and turns the reply into a status id
 * and message for the calling screen. OnPreConnect shows a toast and returns false when SDPhone
 * reports no signal. OnConnect makes the call synchronously and either stores the reply body with
 * setHttpResponseObject or sets an error status. OnPostConnect reads that stored body back and
 * reports the server's own idResultado and resultado, so it only has data after OnConnect has
 * stored it.
 */
package pe.com.renlerel.http.pasajero;

import android.content.Context;

import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumTypeActivity;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanPasajero;
import pe.com.renlerel.bean.contacto.BeanContactoPanico;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lista los pasajeros
 */

public class HttpListarPasajeros extends HttpConexion {

    /**
     * Request body for the call. It is held by reference, so changes the caller makes before
     * OnConnect runs are what gets sent.
     */
    private BeanPasajero beanPasajero;

    public HttpListarPasajeros(Context context, BeanPasajero i_beanPasajero, EnumTypeActivity i_type, int id) {
        // The context is also kept in the inherited ioContext, because the URL lookup, the toast
        // and every message string below read it.
        super(context, context.getString(R.string.ws_msg_conectando), i_type, id, false);

        ioContext = context;
        beanPasajero = i_beanPasajero;
    }

    @Override
    public void OnConnect() {

        BeanContactoPanico responsePanico = new BeanContactoPanico();
        try {
            // The base URL is read again on each call. Retrofit rejects a base URL without a
            // trailing slash, and the catch below then reports that exception's message.
            String serverUrl = Util.fnGetUrlServer(ioContext);

            STLogicRetrofit retrofitService = new Retrofit
                    .Builder()
                    .baseUrl(serverUrl)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build()
                    .create(STLogicRetrofit.class);

            Call<BeanPasajero> callsService = retrofitService.listarPasajero(beanPasajero);
            // execute blocks the current thread until the reply arrives. Network and JSON failures
            // arrive as exceptions handled below.
            Response<BeanPasajero> responseCall = callsService.execute();

            if (responseCall.isSuccessful()) {
                // isSuccessful accepts any 2xx code, but only 200 stores the body. A 204, for
                // example, sets ERROR_MSG with "Error HTTP: el servidor respondio 204".
                if (responseCall.code() == 200) {
                    setHttpResponseObject(responseCall.body());
                } else {
                    subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + responseCall.code());
                }
            } else {
                subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + responseCall.code());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // An exception without a message gets the generic retry text as ERROR_NOMSG. Any other
            // exception shows its own message as ERROR_MSG.
            if (ex.getMessage() == null) {
                responsePanico.setIdResultado(EnumServerResponse.ERROR_NOMSG.getValue());
                responsePanico.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                subSetHttpResponseIdMessage(EnumServerResponse.ERROR_NOMSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                responsePanico.setIdResultado(EnumServerResponse.ERROR_MSG.getValue());
                responsePanico.setResultado(ex.getMessage());
                subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, ex.getMessage());
            }
        }
    }


    @Override
    public void OnPostConnect() {
        // Runs only when a body was stored, so an error set in OnConnect is left as is.
        // EnumServerResponse.get maps the server's numeric idResultado to the status that is
        // reported with resultado.
        if (getHttpResponseObject() != null) {
            /* Obtiene la respuesta */
            BeanPasajero laSolicitud = (BeanPasajero) getHttpResponseObject();
            /* Notificando al Activity sobre el resultado */
            subSetHttpResponseIdMessage(EnumServerResponse.get(laSolicitud.getIdResultado()), laSolicitud.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {

        // With no signal the user only sees the out-of-coverage toast. No status id or message is
        // set on this path.
        if(!SDPhone.fnVerSignal(ioContext)){
            SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }

        return true;
    }
}
