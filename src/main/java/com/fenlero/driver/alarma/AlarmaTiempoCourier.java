package com.fenlero.driver.alarma;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlero.driver.util.Parameters;

import pe.com.sielibsdroid.util.SDPreference;

/**
 * Alarma de la espera del courier. ActResumenServicio la programa (codigo 1, preferencia
 * ALARM_ACTIVATED en "1"); al sonar abre el aviso ServiceAlarmCourier. cancelAlarm la quita y deja
 * ALARM_ACTIVATED vacia, como las pantallas que la cancelan.
 */
public class AlarmaTiempoCourier extends BroadcastReceiver {

    private static final int REQUEST_CODE = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, ServiceAlarmCourier.class));
    }

    /** Vuelve a sonar dentro de Parameters.tiempoEsperaCourier minutos. */
    public void setAlarm(Context context) {
        long llHora = System.currentTimeMillis() + 60000L * Parameters.tiempoEsperaCourier(context);
        SDPreference.fnWrite(context, "ALARM_ACTIVATED", "1");
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, llHora, fnPendingIntent(context));
    }

    public void cancelAlarm(Context context) {
        SDPreference.fnWrite(context, "ALARM_ACTIVATED", "");
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(fnPendingIntent(context));
    }

    private PendingIntent fnPendingIntent(Context context) {
        return PendingIntent.getBroadcast(context, REQUEST_CODE, new Intent(context, AlarmaTiempoCourier.class), PendingIntent.FLAG_IMMUTABLE);
    }
}
