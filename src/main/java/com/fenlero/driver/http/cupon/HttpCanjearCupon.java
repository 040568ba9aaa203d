/*
 * Sends a coupon-redemption request built from a CanjearCuponRequest and maps the reply to a
 * response id and message. OnPreConnect checks for signal. OnConnect calls suConnectHttp, which
 * stores the body on HTTP 200 or sets an ERROR_MSG otherwise. OnPostConnect then converts a stored
 * body's id through EnumServerResponse.get. Since OnPostConnect acts only when an object was
 * stored, any error text from suConnectHttp is what the caller sees on failure.
 */
package com.fenlero.driver.http.cupon;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.cupones.CanjearCuponRequest;
import com.fenlero.driver.bean.cupones.CanjearCuponResponse;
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

public class HttpCanjearCupon extends HttpRetrofit {

    private CanjearCuponRequest ioBean;

    public HttpCanjearCupon(Context poContext, CanjearCuponRequest poBean, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int ctipProcess){
        super( poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, ctipProcess);
        this.ioContext = poContext;
        this.ioBean = poBean;
    }
    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {

        // A null object means suConnectHttp failed or got no body, so any message it set is left
        // untouched.
        if (this.getHttpResponseObject() != null){
            CanjearCuponResponse oResponse = (CanjearCuponResponse) this.getHttpResponseObject();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(oResponse.getIdResultado())
                    , oResponse.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {

        boolean vReturn = true;
        DialogUniversal oDialUniversal = new DialogUniversal();

        // With no coverage, an alert is shown and false is returned.
        if (!SDPhone.fnVerSignal( this.ioContext)) {
            vReturn = false;
            oDialUniversal.showAlertUniversal(this.ioContext, this.ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
        }
        return vReturn;
    }

    protected void suConnectHttp() {

        try
        {
            Context loContext = this.ioContext;
            // The appended '/' satisfies Retrofit's rule that a base URL must end in a slash.
            String urlIN = Util.fnGetUrlServer( loContext) + "/";

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(urlIN)
                    .client( okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create()) //Agregando Custom Gson Converter
                    .build();

            STLogicRetrofit cuponService = retrofit.create(STLogicRetrofit.class);
            // This line logs a hand-built path only; the actual path is declared on canjearCupon
            // in STLogicRetrofit.
            Log.i(this.getClass().getSimpleName(), "suConnectHttp URL: " + urlIN + "api/Cupones/canjearCupon");
            Log.i(this.getClass().getSimpleName(), "BeanMapper URL: " + BeanMapper.toJson(this.ioBean));
            Call<CanjearCuponResponse> responseCall =   cuponService.canjearCupon(this.ioBean);
            // execute() blocks the calling thread until the server answers or an exception is
            // thrown.
            Response<CanjearCuponResponse> callResult = responseCall.execute();

            // Only 200 counts as success; any other code, for example 500, becomes 'Error
            // code:500'.
            if(callResult.code() == 200) {
                CanjearCuponResponse callResultBean = callResult.body();
                this.setHttpResponseObject( callResultBean);
                Log.i(this.getClass().getSimpleName(), "Responce: " + callResult.body());
            }else {
                Log.e("Retrofit", "error code " + callResult.code());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + callResult.code());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Exceptions from URL setup, the network or body conversion all end here; a null
            // message yields 'Error :null'.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + ex.getMessage());
        }
    }
}
