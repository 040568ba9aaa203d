package com.fenlero.driver.alarma;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlero.driver.util.Parameters;

/**
 * Alarma de la espera del cliente. AlarmManager la dispara a la hora que fijan
 * ActFragServicioCurso y ActResumenServicio y abre el aviso ServiceAlarm. Todas usan el codigo 0
 * con esta clase, asi que cada alarma reemplaza a la anterior y cancelarAlarma la quita.
 */
public class AlarmaTiempo extends BroadcastReceiver {

    private static final int REQUEST_CODE = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, ServiceAlarm.class));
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
        return PendingIntent.getBroadcast(context, REQUEST_CODE, new Intent(context, AlarmaTiempo.class), PendingIntent.FLAG_IMMUTABLE);
    }
}
