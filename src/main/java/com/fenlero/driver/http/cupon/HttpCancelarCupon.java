/*
 * Sends a coupon-cancellation request and converts the server's reply into a response id and
 * message. It can be built from a Context or from a Fragment; either way the inherited ioContext
 * drives the signal check and the server URL. OnPreConnect checks coverage, and OnConnect performs
 * the blocking call through suConnectHttp, which stores the body only on HTTP 200. OnPostConnect
 * then maps that stored body. When nothing was stored, the error text set by suConnectHttp stays
 * in place.
 */
package com.fenlero.driver.http.cupon;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.cupones.CancelarCuponRequest;
import com.fenlero.driver.bean.cupones.CancelarCuponResponse;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.http.HttpRetrofit;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.Util;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpCancelarCupon extends HttpRetrofit {

    private CancelarCuponRequest ioBean;

    public HttpCancelarCupon(Context poContext, CancelarCuponRequest poBean, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int ctipProcess){
        super( poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, ctipProcess);
        this.ioContext = poContext;
        this.ioBean = poBean;
    }

    /**
     * The Fragment must be attached, because getContext() is dereferenced immediately. This
     * variant shows the mp_servicio_curso_loading text and passes true as the extra superclass
     * argument.
     */
    public HttpCancelarCupon(Fragment poFrament, CancelarCuponRequest poBean, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int ctipProcess){
        super( poFrament, poFrament.getContext().getString(R.string.mp_servicio_curso_loading), poEnumTipActividad, ctipProcess,true);
        this.ioContext = poFrament.getContext();
        this.ioBean = poBean;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        if (this.getHttpResponseObject() != null){
            CancelarCuponResponse oResponse = (CancelarCuponResponse) this.getHttpResponseObject();
            // The raw result id is converted through EnumServerResponse.get before it is paired
            // with the server's text.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(oResponse.getIdResultado())
                    , oResponse.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {

        boolean vReturn = true;
        DialogUniversal oDialUniversal = new DialogUniversal();

        // Without signal, an alert is shown and false is returned to the caller.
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
            // Retrofit needs the trailing '/' on a base URL, and build() throws without it; the
            // catch turns that into an ERROR_MSG.
            String urlIN = Util.fnGetUrlServer( loContext) + "/";
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(urlIN)
                    .client( okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create()) //Agregando Custom Gson Converter
                    .build();

            STLogicRetrofit cuponService = retrofit.create(STLogicRetrofit.class);
            // Only a hand-built path is logged here; the real request path comes from the
            // cancelarCupon declaration in STLogicRetrofit.
            Log.i(this.getClass().getSimpleName(), "suConnectHttp URL: " + urlIN + "api/Cupones/cancelarCupon");
            Log.i(this.getClass().getSimpleName(), "suConnectHttp URL: " + BeanMapper.toJson(this.ioBean));

            Call<CancelarCuponResponse> responseCall =   cuponService.cancelarCupon(this.ioBean);
            // This is a blocking call; network failures arrive as exceptions, which the catch
            // below handles.
            Response<CancelarCuponResponse> callResult = responseCall.execute();

            // Any code other than 200, including other 2xx codes, is reported this way; for
            // example, a 201 gives 'Error code:201'.
            if(callResult.code() == 200) {
                CancelarCuponResponse callResultBean = callResult.body();
                this.setHttpResponseObject( callResultBean);
                Log.i(this.getClass().getSimpleName(), "Responce: " + callResult.body());
            }else {
                Log.e("Retrofit", "error code " + callResult.code());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + callResult.code());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // A null exception message yields 'Error :null'.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + ex.getMessage());
        }
    }
}
