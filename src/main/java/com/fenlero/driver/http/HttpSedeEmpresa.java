/*
 * Posts a BeanFormularioSedesResponse to the allSedeEmpresa call and reduces the server's reply to
 * a result id and message. OnPreConnect stops the request with an out-of-coverage alert when there
 * is no signal. OnConnect delegates to suConnectHttp, which calls the server synchronously and
 * keeps the decoded body as the response object only on HTTP 200. Other statuses and exceptions
 * are recorded there directly as ERROR_MSG. OnPostConnect then converts the stored reply's
 * idResultado through EnumServerResponse.get and records it together with the reply's resultado
 * text.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanFormularioSedesResponse;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.Util;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumTypeActivity;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Clase encargada de obtener las sedes de la empresa.
 */
public class HttpSedeEmpresa extends HttpRetrofit {

    /**
     * Request payload, logged as JSON before sending; the decoded reply is a new instance of the
     * same type.
     */
    private BeanFormularioSedesResponse ioBean;

    public HttpSedeEmpresa(Context poContext, BeanFormularioSedesResponse poBean,
            EnumTypeActivity poEnumTipActividad, int processID) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, processID);

        this.ioContext = poContext;
        this.ioBean = poBean;

    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }


    @Override
    public void OnPostConnect() {
        // A null here means a non-200 status, an exception, or a 200 with an empty body. Only in
        // the last case does this class set no id or message at all.
        if (this.getHttpResponseObject() != null) {
            BeanFormularioSedesResponse loBeanSolicitud = (BeanFormularioSedesResponse) this.getHttpResponseObject();
            this.subSetHttpResponseIdMessage(EnumServerResponse.get(loBeanSolicitud.getIdResultado()), loBeanSolicitud.getResultado());
        }
    }


    @Override
    public boolean OnPreConnect() {
        DialogUniversal loDialogMensaje = new DialogUniversal();
        // When signal is missing, the alert replaces the request and the false return reports that
        // it was not attempted.
        if (!SDPhone.fnVerSignal(ioContext)) {
            loDialogMensaje.showAlertUniversal(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        }
        return true;
    }



    protected void suConnectHttp() {
        Call<BeanFormularioSedesResponse> loCallBean;
        try {
            // The trailing slash satisfies Retrofit's rule that a base URL must end in "/";
            // without it, build() rejects the URL.
            String lsUrl = Util.fnGetUrlServer(ioContext) + "/";

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(lsUrl)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();
            STLogicRetrofit userService = retrofit.create(STLogicRetrofit.class);

            Log.i(getClass().getSimpleName(), "subConnectHttp URL: " + lsUrl + "api/conductor/allSedeEmpresa");
            Log.i(getClass().getSimpleName(), "BeanMapper URL: " + BeanMapper.toJson(ioBean));

            loCallBean = userService.allSedeEmpresa(ioBean);
            // Blocking call; the thread waits here for the reply or an exception.
            Response<BeanFormularioSedesResponse> loResponseBean = loCallBean.execute();

            // The check is for exactly 200, so a 201 or 204 is reported as an error code rather
            // than stored.
            if (loResponseBean.code() == 200) {
                setHttpResponseObject(loResponseBean.body());
                Log.i(getClass().getSimpleName(), "Responce: " + loResponseBean.body());
            } else {
                Log.e("Retrofit", "error code " + loResponseBean.code());
                // For example, a 404 reply is recorded as ERROR_MSG with the text "Error
                // code:404".
                subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, "Error code:" + loResponseBean.code());
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a decoding failure, is reported as ERROR_MSG with "Error :"
            // plus its message.
            subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, "Error :" + e.getMessage());
        }
    }

}
