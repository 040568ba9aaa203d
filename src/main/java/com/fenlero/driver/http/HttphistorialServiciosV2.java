/*
 * Sends one paginated service-history request and turns the result into a response id and message.
 * OnPreConnect checks for signal first. OnConnect runs the blocking call through suConnectHttp.
 * OnPostConnect then reads what that call left behind: the response object on success, or the
 * ioHttpError flag on failure. The flag is the only state the call and the post step share, and it
 * decides whether the fixed "no data" message may be set.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanHistorialServicio;
import com.fenlero.driver.bean.BeanRequestHistorial;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.Util;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Solicitud Historial de Servicios - Paginacion V2
 */

public class HttphistorialServiciosV2 extends HttpRetrofit {

    private Context ioContext;
    private BeanRequestHistorial beanRequestHistorial;
    private boolean ioDownloadDestinations;
    /**
     * Reset at the start of suConnectHttp and set on each of its failure paths, so OnPostConnect
     * can tell a failed call from a call that stored no object.
     */
    private boolean ioHttpError;

    public HttphistorialServiciosV2(Context poContext, BeanRequestHistorial poBeanGeneric, boolean poDownloadDestinations, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int ctipProcess){
        super( poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, ctipProcess);
        this.ioContext = poContext;
        this.beanRequestHistorial = poBeanGeneric;
        this.ioDownloadDestinations = poDownloadDestinations;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {

        BeanHistorialServicio oResponse = (BeanHistorialServicio) this.getHttpResponseObject();

        // When an object was stored, the server's own id and text are used. The id is passed as it
        // is, unlike the coupon requests, which convert it with EnumServerResponse.get.
        if(oResponse != null){
            subSetHttpResponseIdMessage(oResponse.getIdResultado(), oResponse.getResultado());
        }else if(!ioHttpError){
            // With no stored response and no recorded error, a fixed "no data" text is reported as ERROR_NOMSG.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Servidor respondio: 'No se encontraron datos para Mostrar'");
        }
    }

    @Override
    public boolean OnPreConnect() {

        boolean vReturn = true;
        DialogUniversal oDialUniversal = new DialogUniversal();

        // With no signal, an alert is shown and false is returned; no request is built in this
        // step.
        if (!SDPhone.fnVerSignal( this.ioContext)) {
            vReturn = false;
            oDialUniversal.showAlertUniversal(this.ioContext,
                    this.ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
        }
        return vReturn;
    }

    protected void suConnectHttp() {

        // Cleared on every call, so an error left by an earlier run of this instance cannot
        // suppress the no-data message.
        ioHttpError = false;
        try {
            Context loContext = this.ioContext;
            // Retrofit needs a base URL that ends in '/', so the slash is appended. A malformed
            // server URL makes build() throw, and the catch below reports it.
            String vUrl = Util.fnGetUrlServer(loContext) + "/";

            Log.i(this.getClass().getSimpleName(), "HttpDescargaHistorialServicio -> poBeanGeneric ENVIADO: ["+ BeanMapper.toJson(this.beanRequestHistorial) +"]" );

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(vUrl)
                    .client( okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create()) //Agregando Custom Gson Converter
                    .build();

            STLogicRetrofit calificarService = retrofit.create(STLogicRetrofit.class);
            Call<BeanHistorialServicio> responseCall =   calificarService.paginacionServicio(this.beanRequestHistorial);

            // execute() is synchronous and blocks the calling thread until a response or an
            // exception arrives.
            Response<BeanHistorialServicio> httpResponse = responseCall.execute();

            if(httpResponse.isSuccessful()){
                int statusCode = httpResponse.code();

                // isSuccessful() accepts any 2xx code, so a 204 reaches the else below and is
                // reported as 'el servidor respondio 204'. Only a 200 stores the body.
                if(statusCode == 200) {
                    BeanHistorialServicio historialServicio = httpResponse.body();
                    this.setHttpResponseObject(historialServicio);

                }else{
                    ioHttpError = true;
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + httpResponse.code());
                }
            }else{
                // Non-2xx codes give, for example, 'Error HTTP: 404' for a 404.
                ioHttpError = true;
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + httpResponse.code());
            }

        }catch(Exception ex){
            ex.printStackTrace();
            Log.e(this.getClass().getSimpleName(), "Error: " + ex.getMessage());
            // The flag is set so that OnPostConnect keeps this text. A null exception message
            // yields 'Error HTTP: null'.
            ioHttpError = true;
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + ex.getMessage());
        }
    }
}
