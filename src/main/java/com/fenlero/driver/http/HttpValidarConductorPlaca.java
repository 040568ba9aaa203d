/*
 * Validates a driver's plate, phone and device identifier against the server through one of two
 * wmValidarUsuarioPlaca overloads, chosen by withCodeActivation. OnPreConnect blocks the request
 * with an out-of-coverage alert when there is no signal. suConnectHttp sends the chosen call
 * synchronously and stores the decoded BeanConductor on any 2xx status. When an exception is
 * thrown, it instead stores a locally built BeanConductor carrying an error id and a localized
 * text. OnPostConnect maps whichever object was stored into the response id and message, so server
 * results and local errors reach the caller the same way.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.Util;

import pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumTypeActivity;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Clase encargada de validar la información del usuario y placa del vehículo.
 */
public class HttpValidarConductorPlaca extends HttpRetrofit {

    /**
     * True sends the activation code from the bean; false sends its email and password instead.
     */
    private boolean withCodeActivation;
    /**
     * Declared here, so every method of this class reads this field; the constructor fills it from
     * the same poContext given to the base class.
     */
    private Context ioContext;
    /**
     * Supplies the plate, phone, device identifier and either the activation code or the
     * credentials; it is only read here, never changed.
     */
    private BeanConductor conductor;

    public HttpValidarConductorPlaca(Context poContext, EnumTypeActivity poEnumTipActividad, int processID, BeanConductor beanConductor, boolean withCodeActivation) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, processID);
        this.ioContext = poContext;
        this.conductor = beanConductor;
        this.withCodeActivation = withCodeActivation;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }


    @Override
    public void OnPostConnect() {
        // When the body was null or the status was not 2xx, no id or message is set here.
        if (this.getHttpResponseObject() != null) {
            BeanConductor loBeanSolicitud = (BeanConductor) this.getHttpResponseObject();
            this.subSetHttpResponseIdMessage(EnumServerResponse.get(loBeanSolicitud.getIdResultado()), loBeanSolicitud.getResultado());
        }
    }


    @Override
    public boolean OnPreConnect() {
        DialogUniversal loDialogMensaje = new DialogUniversal();
        if (!SDPhone.fnVerSignal(ioContext)) {
            loDialogMensaje.showAlertUniversal(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        }
        return true;
    }



    protected void suConnectHttp() {
        // Built before the call so the catch block has an object to fill and store; it goes unused
        // when the call completes.
        BeanConductor loBeanResultado = new BeanConductor();
        Call<BeanConductor> loCallBean;
        try {
            String lsUrl = Util.fnGetUrlServer(ioContext) + "/";

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(lsUrl)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();
            STLogicRetrofit userService = retrofit.create(STLogicRetrofit.class);

            // Teléfono: null -> "", vacío -> "-"
            if (this.withCodeActivation) {

                // Activation overload: plate, normalized phone, device identifier and activation
                // code.
                loCallBean = userService.wmValidarUsuarioPlaca(this.conductor.getPlaca(),
                        (this.conductor.getTelefonoMovil() == null ? "" : (this.conductor.getTelefonoMovil().length() == 0 ? "-" : this.conductor.getTelefonoMovil())),
                        this.conductor.getCodigoIMEI(),
                        this.conductor.getActivacion());

            } else {

                // Credentials overload: the same first three values, then email and password in
                // place of the activation code.
                loCallBean = userService.wmValidarUsuarioPlaca(this.conductor.getPlaca(),
                        (this.conductor.getTelefonoMovil() == null ? "" : (this.conductor.getTelefonoMovil().length() == 0 ? "-" : this.conductor.getTelefonoMovil())),
                        this.conductor.getCodigoIMEI(),
                        this.conductor.getEmail(),
                        this.conductor.getClave());

            }

            // request() builds the URL before execute(); only the host is logged so the
            // values above are kept out of the log.
            Log.i(getClass().getSimpleName(), "suConnectHttp host: " + loCallBean.request().url().host());
            Response<BeanConductor> loResponseBean = loCallBean.execute();

            // Any status from 200 to 299 stores the body, unlike the exact-200 checks in the
            // sibling requests. An empty body stores null, and OnPostConnect then sets nothing.
            if (loResponseBean.isSuccessful()) {
                setHttpResponseObject(loResponseBean.body());
            } else {
                Log.e("Retrofit", "error code " + loResponseBean.code());
                // Failed statuses are recorded directly, for example "Error code:401", and nothing
                // is stored for OnPostConnect to map.
                subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, "Error code:" + loResponseBean.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null exception message yields ERROR_NOMSG with the retry text; any message yields
            // ERROR_SERVER with the default error text. The exception's own text never reaches the
            // caller.
            if (e.getMessage() == null) {
                loBeanResultado.setIdResultado(EnumServerResponse.ERROR_NOMSG.getValue());
                loBeanResultado.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                loBeanResultado.setIdResultado(EnumServerResponse.ERROR_SERVER.getValue());
                loBeanResultado.setResultado(ioContext.getString(R.string.mp_ofertas_mssg_error_defecto));
            }
            // Storing the local bean routes the error through OnPostConnect, which maps it with
            // EnumServerResponse.get just like a server reply.
            setHttpResponseObject(loBeanResultado);
        }
    }
}
