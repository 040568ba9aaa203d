/*
 * Accepts an offer by sending its detail id through STLogicRetrofit.ofertaAcepta and exposes the
 * resulting BeanOfertaAceptaResponse. OnPreConnect shows a toast and aborts when there is no
 * signal. OnConnect performs the blocking call and, on a 200 reply with a body, stores the
 * completed response. OnPostConnect turns that stored response into an EnumServerResponse id and
 * message. Every failure path inside OnConnect records its id and message directly, without
 * storing a response, so OnPostConnect adds nothing in those cases. The ioContext used for strings
 * and the toast is inherited from HttpConexion.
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
import pe.com.renlerel.bean.oferta.BeanOferta;
import pe.com.renlerel.bean.oferta.BeanOfertaAceptaResponse;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpOfertaAceptar extends HttpConexion<BeanOfertaAceptaResponse>{

    /**
     * Despite its name, this value is sent as the offer detail id in the request bean.
     */
    private int idServicio;

    public HttpOfertaAceptar(Context iContext, int idServicio, ConfiguracionLib.EnumTypeActivity iTypeActivity, int iRequesCode) {
        // A literal text is passed as the base class message instead of a string resource.
        super(iContext, "Emparejando", iTypeActivity, iRequesCode);
        this.idServicio = idServicio;
    }

    /**
     * Ejecuta en background la operacion de oferta
     */
    @Override
    public void OnConnect() {
        try {
            // The server URL is resolved from the application context, while messages are read
            // from the inherited ioContext.
            String lsUrl = Util.fnGetUrlServer(SieMultiDexApplication.getContext());
            // No custom OkHttpClient is set, so Retrofit's default client and its default timeouts
            // are used.
            STLogicRetrofit ws = new Retrofit.Builder()
                    .baseUrl(lsUrl)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build()
                    .create(STLogicRetrofit.class);
            // The request body carries only the offer detail id; no other BeanOferta field is set.
            BeanOferta lioBeanOferta = new BeanOferta();
            lioBeanOferta.setIdOfertaDetalle(this.idServicio);
            Response<BeanOfertaAceptaResponse> response = ws.ofertaAcepta(lioBeanOferta).execute();

            if (response.isSuccessful()) {
                Log.i(getClass().getSimpleName(),"HttpOfertaAceptar.code:[ "+response.code()+"]");
                // isSuccessful accepts any 2xx code, but only exactly 200 reads the body. Other
                // 2xx codes are reported as an error that includes the status code.
                if (response.code() == 200) {
                    BeanOfertaAceptaResponse beanContra = response.body();
                    // A 200 reply with an empty body yields ERROR_NOMSG with the retry text, and
                    // stores nothing.
                    if (beanContra == null) {
                        subSetHttpResponseIdMessage(EnumServerResponse.ERROR_NOMSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                        return;
                    }
                    // Substituting a fixed text guarantees OnPostConnect never forwards a null
                    // message.
                    if (beanContra.getResultado() == null) {
                        beanContra.setResultado("Ocurrio un error");
                    }
                    beanContra.setDefaults();
                    setHttpResponseObject(beanContra);
                } else {
                    String message = "Error HTTP: el servidor respondio " + response.code();
                    subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, message);
                }
            } else {
                // For example, a 409 reply produces ERROR_MSG with the text ending in 409.
                String message = "Error HTTP: el servidor respondio " + response.code();
                subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, message);
            }
        } catch (Exception ioException) {
            // The bean only carries an id and a message. It is not stored as the response, so
            // OnPostConnect does not see it.
            BeanOfertaAceptaResponse beanOfertaAceptaResponse = new BeanOfertaAceptaResponse();
            // An exception without a message falls back to ERROR_NOMSG and the generic text. One
            // with a message reports ERROR_MSG and that message verbatim.
            if (ioException.getMessage() == null) {
                beanOfertaAceptaResponse.setIdResultado(EnumServerResponse.ERROR_NOMSG.getValue());
                beanOfertaAceptaResponse.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                beanOfertaAceptaResponse.setIdResultado(EnumServerResponse.ERROR_MSG.getValue());
                beanOfertaAceptaResponse.setResultado(ioException.getMessage().toString());
            }
            subSetHttpResponseIdMessage(EnumServerResponse.get(beanOfertaAceptaResponse.getIdResultado()), beanOfertaAceptaResponse.getResultado());
        }

    }

    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject() != null) {
            BeanOfertaAceptaResponse respuesta = getHttpResponseObject();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(respuesta.getIdResultado()), respuesta.getResultado());
        }
    }
    @Override
    public boolean OnPreConnect() {
        if (!SDPhone.fnVerSignal(ioContext)) {
            // This reports through a toast instead of recording an id and message as the other
            // steps do.
            SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

}
