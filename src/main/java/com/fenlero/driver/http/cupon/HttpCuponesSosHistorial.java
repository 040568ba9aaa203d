/*
 * Fetches one driver's coupon history by idConductor and maps the reply to a response id and
 * message. It can be built from a Context or from an attached Fragment; either way the inherited
 * ioContext supplies the signal check and server URL. OnPreConnect checks coverage. OnConnect runs
 * suConnectHttp, which uses its own 60-second client, blocks on the call, and stores the body only
 * on HTTP 200. OnPostConnect converts a stored body's id through EnumServerResponse.get; otherwise
 * the ERROR_MSG from suConnectHttp stands.
 */
package com.fenlero.driver.http.cupon;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.cupones.CuponesHistorialResponse;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.http.HttpRetrofit;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.Util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpCuponesSosHistorial extends HttpRetrofit {

    private String idConductor;

    public HttpCuponesSosHistorial(Context poContext, String idConductor, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int ctipProcess){
        super( poContext, poContext.getString(R.string.mp_servicio_curso_loading), poEnumTipActividad, ctipProcess);
        this.ioContext = poContext;
        this.idConductor = idConductor;
    }

    /**
     * getContext() is dereferenced immediately, so the Fragment must be attached. This variant
     * passes false as the extra superclass argument, unlike HttpCancelarCupon, which passes true.
     */
    public HttpCuponesSosHistorial(Fragment poFrament, String idConductor, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int ctipProcess){
        super( poFrament, poFrament.getContext().getString(R.string.mp_servicio_curso_loading), poEnumTipActividad, ctipProcess,false);
        this.ioContext = poFrament.getContext();
        this.idConductor = idConductor;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {

        if (this.getHttpResponseObject() != null){
            CuponesHistorialResponse oResponse = (CuponesHistorialResponse) this.getHttpResponseObject();
            // The raw result id goes through EnumServerResponse.get before being paired with the
            // server's text.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(oResponse.getIdResultado())
                    , oResponse.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        boolean vReturn = true;
        DialogUniversal oDialUniversal = new DialogUniversal();

        // With no signal, an alert is shown and false is returned.
        if (!SDPhone.fnVerSignal( this.ioContext)) {
            vReturn = false;
            oDialUniversal.showAlertUniversal(this.ioContext,
                    this.ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
        }
        return vReturn;
    }

    protected void suConnectHttp() {
        try
        {
            Context loContext = this.ioContext;
            String urlIN = Util.fnGetUrlServer( loContext) + "/";
            // A new client with 60-second read and connect timeouts is built on each call, so this
            // request does not use the inherited okHttpClient.
            OkHttpClient localHttpclient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(urlIN)
                    .client( localHttpclient)
                    .addConverterFactory(SDGsonConverterFactory.create()) //Agregando Custom Gson Converter
                    .client(localHttpclient)
                    .build();

            STLogicRetrofit drawerService = retrofit.create(STLogicRetrofit.class);

            // Only a hand-built URL is logged; since urlIN already ends in '/', this logged text
            // is not the request URL.
            Log.i(this.getClass().getSimpleName(), "suConnectHttp URL: " + urlIN + "/api/Cupones/cuponHistorial?idConductor=" + this.idConductor);
            Call<CuponesHistorialResponse> responseCall =   drawerService.getCuponesHistorial(this.idConductor);

            // request() creates the OkHttp request without sending it, so this logs the real URL
            // before execute().
            Log.i(this.getClass().getSimpleName(), "guardarServicio URL: " + responseCall.request().url().toString());

            Response<CuponesHistorialResponse> callResult = responseCall.execute();

            // Only 200 stores the body; any other code, for example 404, becomes 'Error code:404'.
            if(callResult.code() == 200) {
                CuponesHistorialResponse callResultBean = callResult.body();
                this.setHttpResponseObject( callResultBean);
            }else {
                Log.e("Retrofit", "error code " + callResult.code());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + callResult.code());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // A timeout or conversion failure lands here; a null message yields 'Error :null'.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + ex.getMessage());
        }
    }
}
