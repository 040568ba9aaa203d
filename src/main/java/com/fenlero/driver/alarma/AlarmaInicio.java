package com.fenlero.driver.alarma;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlero.driver.util.Parameters;

/**
 * Alarma del recordatorio de inicio de servicio: ServiceInicio la programa (codigo 2) y al sonar
 * vuelve a abrir su aviso; cancelarAlarma la quita cuando el conductor responde.
 */
public class AlarmaInicio extends BroadcastReceiver {

    private static final int REQUEST_CODE = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, ServiceInicio.class));
    }

    /** Vuelve a sonar dentro de Parameters.tiempoRepetirAlarma minutos. */
    public void setAlarm(Context context) {
        long llHora = System.currentTimeMillis() + 60000L * Parameters.tiempoRepetirAlarma(context);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, llHora, fnPendingIntent(context));
    }

    public void cancelarAlarma(Context context) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(fnPendingIntent(context));
    }

    private PendingIntent fnPendingIntent(Context context) {
        return PendingIntent.getBroadcast(context, REQUEST_CODE, new Intent(context, AlarmaInicio.class), PendingIntent.FLAG_IMMUTABLE);
    }
}
