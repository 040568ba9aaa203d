package com.fenlero.driver.activity.Async.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import pe.com.sielibsdroid.util.SDActivityGestor;

/**
 * Util.subBorrarYDetenerServicios lo envia tras borrar los datos del conductor (cierre de sesion,
 * retiro o inicio de sesion en otro equipo): cierra las pantallas abiertas y vuelve a abrir la
 * aplicacion desde su actividad de inicio, que muestra el motivo guardado o pide ingresar de
 * nuevo.
 */
public class ReiniciarBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(getClass().getSimpleName(), "Reiniciando la aplicacion");
        SDActivityGestor.getInstance().restartApplication(context.getApplicationContext());
    }
}
