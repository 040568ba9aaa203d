/*
 * Asks the server, through fnCallWMVerificarTerminoServicio, about the service described by the
 * constructor's bean, then turns the reply into either a dialog or a result id and message. A
 * single DialogUniversal instance is shared by both hooks. OnPreConnect uses it to alert and
 * return false when there is no signal; OnPostConnect uses it to show the server's text directly
 * when the id is -1. suConnectHttp stores whatever body arrives without checking the status, or a
 * locally built error bean when an exception is thrown. OnPostConnect maps any other id through
 * EnumServerResponse.get and falls back to ERROR_NOMSG with the msg_lo_sentimos text when nothing
 * was stored.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanVerificarTerminoServicio;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.Util;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumTypeActivity;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Clase encargada de verificar en el servidor el término del servicio.
 */
public class HttpVerificarTerminoServicio extends HttpRetrofit {

    /**
     * Created with the instance and reused by both hooks, so every alert from this class goes
     * through this one object.
     */
    DialogUniversal dialogUniversal = new DialogUniversal();

    /**
     * Request body, passed unchanged to the Retrofit call and never read otherwise.
     */
    private BeanVerificarTerminoServicio beanVerificarTerminoServicio;

    public HttpVerificarTerminoServicio(Context poContext,
                                    BeanVerificarTerminoServicio beanVerificarTerminoServicio,
                                    EnumTypeActivity poEnumTipActividad,
                                    int processID) {

        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, processID);
        this.ioContext = poContext;
        this.beanVerificarTerminoServicio = beanVerificarTerminoServicio;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }


    @Override
    public void OnPostConnect() {
        if (this.getHttpResponseObject() != null) {
            BeanVerificarTerminoServicio loBeanSolicitud = (BeanVerificarTerminoServicio) this.getHttpResponseObject();

            Log.e("HttpVerTerminoServicio","Resultado : "+loBeanSolicitud.getResultado()+loBeanSolicitud.getIdResultado());
            // An id of -1 only shows the server's resultado in a dialog and records no id or
            // message; every other id is recorded normally.
            if(loBeanSolicitud.getIdResultado()==  -1)
            {
                dialogUniversal.showAlertUniversal(this.ioContext, loBeanSolicitud.getResultado(), false, null, null);
            }
            else{
                this.subSetHttpResponseIdMessage(EnumServerResponse.get(loBeanSolicitud.getIdResultado()), loBeanSolicitud.getResultado());
            }
        } else {
            // Reached when no object was stored, for example after a non-2xx reply whose body() is
            // null.
            this.subSetHttpResponseIdMessage(EnumServerResponse.ERROR_NOMSG, this.ioContext.getString(R.string.msg_lo_sentimos));
        }

    }


    @Override
    public boolean OnPreConnect() {

        // The text is read before the signal check, so it is fetched even when there is signal.
        String lsMensaje =  this.ioContext.getString(R.string.sd_msg_fueracobertura);
        if (!SDPhone.fnVerSignal(ioContext)) {
            dialogUniversal.showAlertUniversal(this.ioContext, lsMensaje, false, null, null);
            return false;
        }
        return true;
    }


    /**
     * Consulta al servidor si el servicio fue terminado; ante un error deja un resultado de error como respuesta.
     */
    protected void suConnectHttp() {
        // Used only by the catch block; a completed call stores the server body instead.
        BeanVerificarTerminoServicio lobeanVerificarTerminoServicio = new BeanVerificarTerminoServicio();

        Response<BeanVerificarTerminoServicio> loResponseBean;
        try {

            String lsUrl = Util.fnGetUrlServer(ioContext) + "/";

            Log.e(getClass().getSimpleName(), "suConnectHttp URL: " + lsUrl +"api/service/wmVerificarTerminoServicio");

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(lsUrl)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            Log.e(getClass().getSimpleName(), "Request = wmVerificarTerminoServicio");
            // The service is created and called inline; execute() blocks until the reply arrives
            // or an exception is thrown.
            loResponseBean = retrofit.create(STLogicRetrofit.class).fnCallWMVerificarTerminoServicio(beanVerificarTerminoServicio).execute();

            Log.i("Response", BeanMapper.toJson(loResponseBean.body()));
            // There is no status check, so any completed call stores body(). For a non-2xx reply
            // that is null, which sends OnPostConnect to its fallback message.
            setHttpResponseObject(loResponseBean.body());

        } catch (Exception e) {
            // A null message gives ERROR_NOMSG with the retry text. Otherwise ERROR_MSG carries
            // the raw exception message; for example, "timeout" is passed on as the result text.
            if (e.getMessage() == null) {
                Log.e("TERMINARSERVICIO","1");
                lobeanVerificarTerminoServicio.setIdResultado(EnumServerResponse.ERROR_NOMSG.getValue());
                lobeanVerificarTerminoServicio.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                Log.e("TERMINARSERVICIO","2");
                lobeanVerificarTerminoServicio.setIdResultado(EnumServerResponse.ERROR_MSG.getValue());
                lobeanVerificarTerminoServicio.setResultado(e.getMessage());
            }
            // Storing the bean makes OnPostConnect treat the local error like a server reply.
            setHttpResponseObject(lobeanVerificarTerminoServicio);
            e.printStackTrace();
        }
    }

}
