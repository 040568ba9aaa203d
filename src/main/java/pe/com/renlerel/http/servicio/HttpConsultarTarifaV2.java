/*
 * Sends a driver-rating bean to the server and turns the reply into the result id and message kept
 * by the HttpConexion base. OnPreConnect runs first and stops the request when the phone has no
 * signal. OnConnect makes a blocking Retrofit call. It stores either the reply body or a
 * BeanServicio built from a caught exception as the response object. OnPostConnect then copies
 * that object's idResultado and resultado into the base's response id and message.
 */
package pe.com.renlerel.http.servicio;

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
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpConsultarTarifaV2 extends HttpConexion {
    private Context ioContext;
    /**
     * Request body for getCalificarConductorV2. It is sent as is and also logged as JSON before
     * the call.
     */
    private BeanServicioCalifRef poBeanServCalifRef;

    public HttpConsultarTarifaV2(Context ioContext, BeanServicioCalifRef poBeanServCalifRef, ConfiguracionLib.EnumTypeActivity pnTypeActivity, int pnRequest) {
        super(ioContext, ioContext.getString(R.string.ws_msg_conectando), pnTypeActivity, pnRequest);
        this.ioContext = ioContext;
        this.poBeanServCalifRef = poBeanServCalifRef;
    }

    @Override
    public void OnConnect() {
        // Only filled and stored when an exception is caught, so failures reach OnPostConnect in
        // the same shape as a server reply.
        BeanServicio oBeanServicio = new BeanServicio();
        String lcUrlServer = "";
        try {
            lcUrlServer = Util.fnGetUrlServer(ioContext);
            // Retrofit rejects a base URL that does not end in "/", so the slash is appended
            // before the builder sees it.
            lcUrlServer += "/";

            Retrofit retrofit = new Retrofit.Builder().baseUrl(lcUrlServer).addConverterFactory(SDGsonConverterFactory.create()).build();
            STLogicRetrofit oTaxiRetrofit = retrofit.create(STLogicRetrofit.class);
            Call<BeanServicio> oCall = oTaxiRetrofit.getCalificarConductorV2(this.poBeanServCalifRef);
            Log.i(getClass().getSimpleName(), "URL:[" + lcUrlServer + "api/service/wmCalificarConductor_refactor" + "]");
            Log.i(getClass().getSimpleName(), BeanMapper.toJson(poBeanServCalifRef));
            // execute() blocks the calling thread until the reply arrives. Network failures
            // surface as IOException and land in the catch below.
            Response<BeanServicio> oResponse = oCall.execute();
            // isSuccessful() covers 200 to 299. Only 200 stores the body; a 204, for example,
            // gives the message "Error HTTP: el servidor respondio 204".
            if (oResponse.isSuccessful()) {
                if (oResponse.code() == 200) {
                    setHttpResponseObject(oResponse.body());
                } else {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + oResponse.code());                }
                return;
            }

            // For non-2xx codes, a 500 for example, no response object is stored on this path. The
            // id and message are set directly from the status code.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + oResponse.code());
            return;

        } catch (Exception loEx) {
            // An exception with no message gets ERROR_NOMSG and a generic text from resources;
            // otherwise ERROR_MSG carries the exception text.
            if (loEx.getMessage() == null) {
                oBeanServicio.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                oBeanServicio.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                oBeanServicio.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                oBeanServicio.setResultado(loEx.getMessage().toString());
            }
            setHttpResponseObject(oBeanServicio);
        }
    }

    @Override
    public void OnPostConnect() {
        // EnumServerResponse.get maps the numeric idResultado sent by the server to the base's
        // response id.
        if (getHttpResponseObject() != null) {
            BeanServicio oBeanServicio = (BeanServicio) getHttpResponseObject();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(oBeanServicio.getIdResultado()), oBeanServicio.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        // Without signal a toast is shown and false is returned. Unlike the sibling classes, no
        // response id or message is set here.
        if (!SDPhone.fnVerSignal(ioContext)) {
            SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }
}
