/*
 * Asks the server to raise an offer's tariff by posting a BeanOfertaAumentar through
 * STLogicRetrofit.ofertaAumentar, and reports the BeanGeneric reply. The request is gated by a
 * signal check that shows a toast and aborts when there is no coverage. OnConnect executes the
 * call synchronously and stores the body only for a 200 reply that has one. OnPostConnect converts
 * that stored body into a server response id and message. Non-200 statuses, a missing body and
 * exceptions record their own id and message in OnConnect, and leave no stored body for
 * OnPostConnect to act on.
 */
package pe.com.renlerel.http.oferta;

import android.content.Context;
import android.util.Log;

import pe.com.sielibsdroid.SieMultiDexApplication;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.oferta.BeanOfertaAumentar;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Permite realizar la llamada al webservice de aumento de tarifa.
 */
public class HttpOfertaAumentar extends HttpConexion<BeanGeneric> {
    /**
     * Sent as given as the request body; its fields are filled by the caller.
     */
    private BeanOfertaAumentar beanOfertaAumentar;

    public HttpOfertaAumentar(Context iContext, BeanOfertaAumentar beanOfertaAumentar, ConfiguracionLib.EnumTypeActivity iTypeActivity, int iRequesCode) {
        // Unlike the accept request, this uses the base constructor that takes an additional false
        // argument.
        super(iContext, "Emparejando", iTypeActivity, iRequesCode,false);
        this.beanOfertaAumentar = beanOfertaAumentar;
    }

    /**
     * Ejecuta en background la operacion de oferta
     */
    @Override
    public void OnConnect() {
        try {
            // The server URL comes from the application context, not from the ioContext inherited
            // from HttpConexion.
            String lsUrl = Util.fnGetUrlServer(SieMultiDexApplication.getContext());
            // Built without its own OkHttpClient, so Retrofit falls back to a default client with
            // default timeouts.
            STLogicRetrofit ws = new Retrofit.Builder()
                    .baseUrl(lsUrl)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build()
                    .create(STLogicRetrofit.class);

            // execute() blocks until the server answers or the default timeout throws, and the
            // catch block below handles the throw.
            Response<BeanGeneric> response = ws.ofertaAumentar(this.beanOfertaAumentar).execute();

            if (response.isSuccessful()) {
                Log.i(getClass().getSimpleName(),"HttpOfertaAumentar.code:[ "+response.code()+"]");
                // isSuccessful covers any 2xx code. Only exactly 200 reads the body, and other 2xx
                // codes become an error message that includes the status code.
                if (response.code() == 200) {
                    BeanGeneric beanContra = response.body();
                    // An empty 200 body becomes ERROR_NOMSG with the generic retry text. The early
                    // return leaves nothing stored.
                    if (beanContra == null) {
                        subSetHttpResponseIdMessage(EnumServerResponse.ERROR_NOMSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                        return;
                    }
                    // Replacing a null result text keeps the message passed on by OnPostConnect
                    // non-null. No setDefaults step runs here, unlike the accept request.
                    if (beanContra.getResultado() == null) {
                        beanContra.setResultado("Ocurrio un error");
                    }
                    setHttpResponseObject(beanContra);
                } else {
                    String message = "Error HTTP: el servidor respondio " + response.code();
                    subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, message);
                }
            } else {
                // A non-2xx status such as 500 yields ERROR_MSG reading "Error HTTP: el servidor
                // respondio 500".
                String message = "Error HTTP: el servidor respondio " + response.code();
                subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, message);
            }
        } catch (Exception ioException) {
            // Used only to pair an id with a message before converting the id back through
            // EnumServerResponse.get. It is never stored as the response.
            BeanGeneric beanGeneric = new BeanGeneric();
            // A null exception message selects ERROR_NOMSG with the generic text. Otherwise
            // ERROR_MSG carries the exception's own message.
            if (ioException.getMessage() == null) {
                beanGeneric.setIdResultado(EnumServerResponse.ERROR_NOMSG.getValue());
                beanGeneric.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                beanGeneric.setIdResultado(EnumServerResponse.ERROR_MSG.getValue());
                beanGeneric.setResultado(ioException.getMessage().toString());
            }
            subSetHttpResponseIdMessage(EnumServerResponse.get(beanGeneric.getIdResultado()), beanGeneric.getResultado());
        }

    }

    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject() != null) {
            BeanGeneric respuesta = getHttpResponseObject();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(respuesta.getIdResultado()), respuesta.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        // Without signal, a custom toast is shown and false is returned, so no request bean is
        // sent.
        if (!SDPhone.fnVerSignal(ioContext)) {
            SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }
}
