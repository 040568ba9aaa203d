package com.fenlero.driver.service;

import android.content.Intent;

/**
 * Widget flotante del estado de la app, sin GPS (ApplicationClass.alertaWidget): la accion
 * ACTION_MOSTRAR_WIDGET lo muestra y ACTION_WIDGET_OCULTAR lo oculta, como en GpsService.
 */
public class AppStatusService extends GpsServiceWidget {

    @Override
    public void onCreate() {
        super.onCreate();
        crearWidget();
    }

    @Override
    public int onStartCommand(Intent loIntent, int flags, int startId) {
        if (loIntent != null && "ACTION_MOSTRAR_WIDGET".equals(loIntent.getAction())) {
            showWidget();
        } else if (loIntent != null && "ACTION_WIDGET_OCULTAR".equals(loIntent.getAction())) {
            finishWidget();
        }
        return START_NOT_STICKY;
    }
}
