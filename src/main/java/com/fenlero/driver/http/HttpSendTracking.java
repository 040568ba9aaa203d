/*
 * Reuses the tracking upload from HttpSendTracking_bck for a service context. After the parent's
 * post-connect step, it passes the stored response, cast to BeanGeneric, to the callback.
 */
package com.fenlero.driver.http;

import android.content.Context;

import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanTracking;
import com.fenlero.driver.retrofit.request.IHttpSeandTracking;

import java.util.List;

import pe.com.sielibsdroid.util.ConfiguracionLib.EnumTypeActivity;

/**
 * Envio de tracking de HttpSendTracking_bck que ademas entrega la respuesta (o null) al servicio GPS.
 */
public class HttpSendTracking extends HttpSendTracking_bck {

    private final IHttpSeandTracking ioCallBack;

    public HttpSendTracking(Context poContext, List<BeanTracking> poLstPendientes, IHttpSeandTracking poCallBack) {
        super(poContext, poLstPendientes, EnumTypeActivity.SD_SERVICE, 0);
        this.ioCallBack = poCallBack;
    }

    @Override
    public void OnPostConnect() {
        // The parent's step runs first, and the callback is called after it on every completion.
        super.OnPostConnect();
        ioCallBack.onCompleteSendTracking((BeanGeneric) getHttpResponseObject());
    }
}
