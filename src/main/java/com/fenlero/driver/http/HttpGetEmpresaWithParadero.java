/*
 * Requests company data from the service's GetEmpresasWithParadero call, which takes no arguments,
 * and turns the generic reply into a response code and message. suConnectHttp, run by OnConnect,
 * stores the body on status 200 or records an error. OnPostConnect maps the stored object's result
 * id through EnumServerResponse.get and does nothing when no object was stored. OnPreConnect
 * returns false and shows an alert when the device has no signal.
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

public class HttpGetEmpresaWithParadero extends HttpRetrofit {

    private Context ioContext;
    private String respEntity;

    public HttpGetEmpresaWithParadero(Context poContext, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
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

    protected void suConnectHttp() {
        try {
            Call<BeanGeneric> call;
            String baseUrl = Util.fnGetUrlServer(ioContext) + "/";
            // Retrofit is rebuilt on every call, reusing the inherited okHttpClient and the
            // library Gson converter. The base URL needs its trailing slash, or Retrofit rejects
            // it.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();
            // Logs a hand-built URL string rather than the request's actual URL.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + baseUrl+"api/empresa/GetEmpresasWithParadero");
            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            call = service.GetEmpresasWithParadero();

            Response<BeanGeneric> resultado = call.execute();
            // Any code other than 200, including other 2xx codes, is reported as "Error code:"
            // followed by the number.
            if (resultado.code() == 200) {
                setHttpResponseObject(resultado.body());
            }else{
                Log.e("Retrofit", "error code "+resultado.code());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:"+resultado.code());
            }
        }catch (Exception e){
            e.printStackTrace();
            // Here the raw exception message goes into the response text, whereas HttpGetEmpresa
            // shows a string resource.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :"+e.getMessage());
        }
    }
}
