/*
 * Sends a BeanComentario to wmGuardarComentario on the configured server and reads back the
 * BeanComentario the server returns. suConnectHttp, run from OnConnect, stores the reply body on a
 * 200 status or records ERROR_MSG with the status code or the exception text. OnPostConnect turns
 * the stored bean's idResultado into a status with EnumServerResponse.get and passes its resultado
 * as the message. OnPreConnect shows the out-of-coverage alert and returns false without phone
 * signal.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanComentario;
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

public class HttpGuardarComentario extends HttpRetrofit {

    private BeanComentario ioBean;
    public HttpGuardarComentario(Context poContext, BeanComentario poBean, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, process);
        // ioContext is not declared in this class, so this sets the inherited field that
        // OnPreConnect and suConnectHttp read.
        ioContext=poContext;
        ioBean=poBean;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject() != null) {
            BeanComentario beanComentario = (BeanComentario) getHttpResponseObject();
            // Unlike the requests here that pass the id straight through, this one first maps the
            // server's id through EnumServerResponse.get.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(beanComentario.getIdResultado()), beanComentario.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        DialogUniversal dialogUniversal = new DialogUniversal();
        if (!SDPhone.fnVerSignal(ioContext)) {
            dialogUniversal.showAlertUniversal(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        }
        return true;
    }

    protected void suConnectHttp() {
        try {
            // Retrofit requires a base URL ending in '/', hence the appended slash.
            String url = Util.fnGetUrlServer(ioContext) + "/";
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            Log.i(getClass().getSimpleName(), "subConnectHttp URL: " + url + "api/service/wmGuardarComentario");
            Log.i(getClass().getSimpleName(), "BeanMapper URL: " + BeanMapper.toJson(ioBean));

            STLogicRetrofit ws = retrofit.create(STLogicRetrofit.class);

            Call<BeanComentario> call = ws.wmGuardarComentario(ioBean);


            Response<BeanComentario> execute = call.execute();

            // Only exactly 200 stores the body; any other code, 2xx or not, becomes a message such
            // as 'Error code:500'.
            if (execute.code() == 200) {
                super.setHttpResponseObject(execute.body());
                Log.i(getClass().getSimpleName(),"Responce: "+execute.body());
            } else {
                Log.e("Retrofit", "error code " + execute.code());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + execute.code());
            }

        } catch (Exception e) {
            // Failures while building, sending or parsing all report 'Error :' followed by the
            // exception message.
            e.printStackTrace();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :"+e.getMessage());
        }
    }
}
