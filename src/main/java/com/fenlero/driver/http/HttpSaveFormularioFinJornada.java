/*
 * Posts the BeanReporteFinal given to the constructor to the saveFormularioFinJornada call through
 * Retrofit, then turns the reply into a result id and message. OnPreConnect checks for signal, and
 * when there is none it shows an out-of-coverage alert and returns false. OnConnect runs
 * suConnectHttp, which makes a blocking call. On HTTP 200 it stores the decoded body as the
 * response object; otherwise it records ERROR_MSG with the status code or the exception text.
 * OnPostConnect reads that stored object back and maps its idResultado and resultado into the
 * response id and message.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanReporteFinal;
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
 * Clase encargada de enviar el formulario de fin de jornada.
 */
public class HttpSaveFormularioFinJornada extends HttpRetrofit {

    /**
     * Request body, sent unchanged and logged as JSON in suConnectHttp; the reply is decoded into
     * a separate BeanReporteFinal.
     */
    private BeanReporteFinal ioBean;

    public HttpSaveFormularioFinJornada(Context poContext, BeanReporteFinal poBean,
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
        // Only a stored object is mapped. After a non-200 status or an exception nothing is
        // stored, so the ERROR_MSG id and text from suConnectHttp are the only result this class
        // sets. A 200 with an empty body stores null and also skips this branch.
        if (this.getHttpResponseObject() != null) {
            BeanReporteFinal loBeanSolicitud = (BeanReporteFinal) this.getHttpResponseObject();
            // The server's integer idResultado goes through EnumServerResponse.get before it is
            // recorded with the server's own resultado text.
            this.subSetHttpResponseIdMessage(EnumServerResponse.get(loBeanSolicitud.getIdResultado()), loBeanSolicitud.getResultado());
        }
    }


    @Override
    public boolean OnPreConnect() {
        DialogUniversal loDialogMensaje = new DialogUniversal();
        // Without signal nothing is sent from here: the out-of-coverage alert is shown and false
        // is returned.
        if (!SDPhone.fnVerSignal(ioContext)) {
            loDialogMensaje.showAlertUniversal(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        }
        return true;
    }



    protected void suConnectHttp() {
        Call<BeanReporteFinal> loCallBean;
        try {
            // Retrofit requires a base URL that ends in "/", so the slash is appended to the
            // configured server URL; the endpoint path resolves against it.
            String lsUrl = Util.fnGetUrlServer(ioContext) + "/";

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(lsUrl)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();
            STLogicRetrofit userService = retrofit.create(STLogicRetrofit.class);

            Log.i(getClass().getSimpleName(), "subConnectHttp URL: " + lsUrl + "api/Conductor/saveFormularioFinJornada");
            Log.i(getClass().getSimpleName(), "BeanMapper URL: " + BeanMapper.toJson(ioBean));

            loCallBean = userService.saveFormularioFinJornada(ioBean);
            // execute() is synchronous, so this blocks the calling thread until the server answers
            // or the call fails.
            Response<BeanReporteFinal> loResponseBean = loCallBean.execute();

            // Only exactly 200 stores the body. Any other code, including other 2xx codes, becomes
            // ERROR_MSG with the number; for example, 500 gives "Error code:500".
            if (loResponseBean.code() == 200) {
                setHttpResponseObject(loResponseBean.body());
                Log.i(getClass().getSimpleName(), "Responce: " + loResponseBean.body());
            } else {
                Log.e("Retrofit", "error code " + loResponseBean.code());
                subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, "Error code:" + loResponseBean.code());
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Failures in building, sending or decoding all end here. The exception message is
            // appended, so it reads "Error :null" when the exception carries none.
            subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, "Error :" + e.getMessage());
        }
    }

}
