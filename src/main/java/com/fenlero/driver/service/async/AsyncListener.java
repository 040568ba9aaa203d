/*
 * Calls NexusRequest.nexReqConsultarEstado with the given BeanGeneric on a new plain thread, so
 * the caller does not wait for it. Each execute call starts another thread, returns nothing and
 * catches no errors.
 */
package com.fenlero.driver.service.async;

import android.content.Context;

import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.retrofit.request.NexusRequest;

/**
 * Retira en segundo plano el servicio aceptado que no se pudo guardar (wmRetirarServicio).
 */
public class AsyncListener {

    /**
     * Context handed to NexusRequest on the worker thread.
     */
    private final Context ioContext;
    private final BeanGeneric ioBeanGeneric;

    public AsyncListener(Context poContext, BeanGeneric poBeanGeneric) {
        this.ioContext = poContext;
        this.ioBeanGeneric = poBeanGeneric;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                new NexusRequest(ioContext).nexReqConsultarEstado(ioBeanGeneric);
            }
        }).start();
    }
}
