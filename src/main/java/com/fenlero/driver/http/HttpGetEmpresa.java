/*
 * Downloads the company list with a parameterless synchronous Retrofit call and turns the decoded
 * generic reply into a server response code and message. OnConnect runs suConnectHttp, which
 * stores the body on status 200 or records an error text. OnPostConnect reads the stored object
 * and converts its numeric result id with EnumServerResponse.get. When nothing was stored,
 * OnPostConnect sets no message, so an error recorded by suConnectHttp is not overwritten there.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.Util;

import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpGetEmpresa extends HttpRetrofit {

    private Context ioContext;
    private String respEntity;

    public HttpGetEmpresa(Context poContext, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        super(poContext, poContext.getString(R.string.msg_descargando_informacion), poEnumTipActividad, process);
        ioContext = poContext;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject() != null) {
            BeanGeneric beanGeneric = (BeanGeneric) getHttpResponseObject();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(beanGeneric.getIdResultado()), beanGeneric.getResultado());
        }
    }
    @Override
    public boolean OnPreConnect() {
        DialogUniversal dialogUni = new DialogUniversal();
        boolean exito = true;
        if (!SDPhone.fnVerSignal(ioContext)){
            dialogUni.showAlertUniversal(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura), false, null,null);
            return false;
        }

        return exito;
    }

    /**
     * Same mapping as OnPostConnect, plus a fixed ERROR_NOMSG text when no object has been stored.
     */
    protected void onPostExecute() {
        if (getHttpResponseObject() != null) {
            BeanGeneric beanGeneric = (BeanGeneric) getHttpResponseObject();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(beanGeneric.getIdResultado()), beanGeneric.getResultado());
        }else subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Lo sentimos, no se pudo obtener notificaciones");
    }

    protected void suConnectHttp() {
        try {
            Call<BeanGeneric> call;
            // The trailing slash is required by Retrofit's baseUrl check.
            String baseUrl = Util.fnGetUrlServer(ioContext) + "/";
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + baseUrl+"api/empresa/GetEmpresas");

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            call = service.GetEmpresas();

            Response<BeanGeneric> resultado = call.execute();
            // Only the status code is checked, not isSuccessful. A 200 stores the body, and any
            // other code, whether 204 or 500, becomes "Error code:" followed by the number.
            if (resultado.code() == 200) {
                setHttpResponseObject(resultado.body());
            }else{
                Log.e("Retrofit", "error code "+resultado.code());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:"+resultado.code());
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error :"+e.getMessage());
            // The exception text goes only to the log; the user gets a fixed string resource
            // instead.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.mp_disponible_zona_incoveniente));
        }
    }
}
