/*
 * Asks the server for company information, sending the BeanGeneric given to the constructor as the
 * request argument, and turns the generic reply into a response code and message. OnConnect calls
 * suConnectHttp, which stores the decoded body on status 200 or records an error text from string
 * resources. OnPostConnect reads the stored object and converts its result id with
 * EnumServerResponse.get, leaving messages untouched when nothing was stored.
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

public class HttpGetInfoEmpresa extends HttpRetrofit {

    private Context ioContext;
    private String respEntity;
    /**
     * Request argument for GetEmpresaInformacion. The reply is read into a separate local, so this
     * bean is not replaced by the response.
     */
    private BeanGeneric beanGeneric;

    public HttpGetInfoEmpresa(Context poContext, BeanGeneric poBeanGeneric, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        super(poContext, poContext.getString(R.string.msg_descargando_informacion), poEnumTipActividad, process);
        ioContext = poContext;
        beanGeneric = poBeanGeneric;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject() != null) {
            BeanGeneric bean = (BeanGeneric) getHttpResponseObject();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(bean.getIdResultado()), bean.getResultado());
        }
    }
    @Override
    public boolean OnPreConnect() {
        DialogUniversal dialogUni = new DialogUniversal();
        boolean exito = true;
        // Without network signal the request is refused: the coverage alert is shown and false is
        // returned.
        if (!SDPhone.fnVerSignal(ioContext)){
            dialogUni.showAlertUniversal(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura), false, null,null);
            return false;
        }

        return exito;
    }

    /**
     * Like OnPostConnect, but a missing object produces ERROR_NOMSG with the
     * msg_no_obtuvo_notificacion resource.
     */
    protected void onPostExecute() {
        if (getHttpResponseObject() != null) {
            BeanGeneric bean = (BeanGeneric) getHttpResponseObject();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(bean.getIdResultado()), bean.getResultado());
        }else subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, ioContext.getString(R.string.msg_no_obtuvo_notificacion));
    }

    protected void suConnectHttp() {
        try {
            Call<BeanGeneric> call;
            String baseUrl = Util.fnGetUrlServer(ioContext) + "/";
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + baseUrl+"api/empresa/GetEmpresaInformacion");

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            call = service.GetEmpresaInformacion(beanGeneric);

            Response<BeanGeneric> resultado = call.execute();
            // Only status 200 counts. For example, a 404 gives the msg_error_code resource
            // followed by 404.
            if (resultado.code() == 200) {
                setHttpResponseObject(resultado.body());
            }else{
                Log.e("Retrofit", "error code "+resultado.code());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, getContext().getString(R.string.msg_error_code)+resultado.code());
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error :"+e.getMessage());
            // The user-facing text is a string resource; the exception detail goes only to the
            // log.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.mp_disponible_zona_incoveniente));
        }
    }
}
