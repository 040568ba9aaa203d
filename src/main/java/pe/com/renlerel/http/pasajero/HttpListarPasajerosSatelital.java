/*
 * Lists passengers through STLogicRetrofit.listarPasajeroSatelital, sending the BeanPasajero given
 * to the constructor. OnPreConnect blocks the request with a toast when SDPhone reports no signal.
 * OnConnect makes the blocking Retrofit call and stores the reply body, or sets an ERROR_MSG or
 * ERROR_NOMSG status. OnPostConnect turns a stored body into the server's idResultado and
 * resultado.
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
 * Lista los pasajeros satelital
 * */

public class HttpListarPasajerosSatelital extends HttpConexion {

    /**
     * Request bean, sent by reference exactly as the caller last left it.
     */
    private BeanPasajero beanPasajero;

    public HttpListarPasajerosSatelital(Context context, BeanPasajero i_beanPasajero, EnumTypeActivity i_type, int id) {
        super(context, context.getString(R.string.ws_msg_conectando), i_type,
                id, false);

        // Assigns the context field inherited from HttpConexion, which is used later for the URL,
        // the strings and the toast.
        ioContext = context;
        beanPasajero = i_beanPasajero;
    }

    @Override
    public void OnConnect() {
        BeanContactoPanico responsePanico = new BeanContactoPanico();
        try {
            // Retrofit needs this base URL to end in a slash. If it does not, the builder throws
            // and the catch below reports the message.
            String serverUrl = Util.fnGetUrlServer(ioContext);

            STLogicRetrofit retrofitService = new Retrofit
                    .Builder()
                    .baseUrl(serverUrl)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build()
                    .create(STLogicRetrofit.class);

            Call<BeanPasajero> callService = retrofitService.listarPasajeroSatelital(beanPasajero);
            // A synchronous call, so it holds the calling thread for the whole round trip.
            Response<BeanPasajero> responseCall = callService.execute();

            if (responseCall.isSuccessful()) {
                // Only exactly 200 stores the body. Any other code, such as 201 or 404, becomes
                // ERROR_MSG with "Error HTTP: el servidor respondio " followed by the code.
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
            // When the exception carries no message, the generic retry string is shown as
            // ERROR_NOMSG.
            if (ex.getMessage() == null) {
                subSetHttpResponseIdMessage(EnumServerResponse.ERROR_NOMSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, ex.getMessage());
            }
        }
    }


    @Override
    public void OnPostConnect() {
        // With no stored body the status set in OnConnect stands. Otherwise EnumServerResponse.get
        // converts the server's idResultado into the reported status.
        if (getHttpResponseObject() != null) {
            /* Obtiene la respuesta */
            BeanPasajero laSolicitud = (BeanPasajero) getHttpResponseObject();
            /* Notificando al Activity sobre el resultado */
            subSetHttpResponseIdMessage(EnumServerResponse.get(laSolicitud.getIdResultado()), laSolicitud.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {

        // No signal gives only a toast and a false return, without setting any status id.
        if(!SDPhone.fnVerSignal(ioContext)){
            SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }
}
