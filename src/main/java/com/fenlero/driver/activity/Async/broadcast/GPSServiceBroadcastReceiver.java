package com.fenlero.driver.activity.Async.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenlero.driver.ApplicationClass;

/**
 * GpsService lo envia al destruirse: vuelve a levantar el servicio con la accion de inicio, que
 * por su cuenta solo reanuda el envio de posiciones si hay conductor y la jornada no termino.
 */
public class GPSServiceBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(getClass().getSimpleName(), "GpsService destruido, reiniciando");
        try {
            ApplicationClass.getInstance().subServicioGpsIniciar(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
