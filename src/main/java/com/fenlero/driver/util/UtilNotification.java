/*
 * Posts and cancels system notifications. fnNotificarMensaje builds a fresh high-priority message
 * notification, posts it under the caller's id and then plays a separate ringtone.
 * subShowNotificationNoClear reuses one static builder across calls to produce the persistent
 * GPS-channel notification, which it returns to the caller instead of posting. The
 * clearNotification overloads cancel by the same integer id used when posting, taken either
 * directly or from an intent's "idMensajePush" extra.
 */
package com.fenlero.driver.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanMensajePush;

import pe.com.sielibsdroid.notification.SDNotificationManager;
import pe.com.sielibsdroid.util.SDUtil;

public class UtilNotification {

	private static String TAG = "UtilNotification";
	/**
	 * Shared by every subShowNotificationNoClear call; it is created and fully configured on the
	 * first call and only updated afterwards, so channel, icon, color and ongoing state come from
	 * that first call.
	 */
	private static NotificationCompat.Builder build = null;

	/**
	 * Limpia todas las notificaciones generadas
	 */
	public static void clearAllNotification(Context ioContext) {
		NotificationManager isNotificationManager
				= (NotificationManager) ioContext.getSystemService(Context.NOTIFICATION_SERVICE);
		isNotificationManager.cancelAll();
	}
	/**
	 * Limpia la notificación cuyo id viene en el extra "idMensajePush" del intent
	 */
	public static void clearNotification(Context ipContext, Intent ipIntent) {

		if (ipContext == null) {
			Log.e(TAG, "ERROR: context es NULL, no se puede limpiar la notificación");
			return;
		}
		if (ipIntent == null) {
			Log.e(TAG, "ERROR: intent es NULL");
			return;
		}

		Bundle isExtras = ipIntent.getExtras();
		if (isExtras == null) {
			Log.i(TAG, "INFO: NO HAY NOTIFICACION POR LIMPIAR (extras null)");
			return;
		}

		// The id arrives as a string; a non-numeric value makes parseInt throw, which the catch
		// below logs without cancelling anything.
		String idBeanMensajePush = isExtras.getString("idMensajePush");
		if (idBeanMensajePush == null) {
			Log.i(TAG, "INFO: idBeanMensajePush es NULL");
			return;
		}

		try {
			int idMensajePush = Integer.parseInt(idBeanMensajePush);

			NotificationManager inNotificationManager
					= (NotificationManager) ipContext.getSystemService(Context.NOTIFICATION_SERVICE);

			if(inNotificationManager!=null) {
				inNotificationManager.cancel(idMensajePush);
			}else{
				Log.e(TAG, "ERROR: NotificationManager es NULL");
			}
		}catch (Exception ie){
			Log.e(TAG, "ERROR al cancelar la notificación: " + ie.getMessage(), ie);
		}
	}

    /**
     * Cancela la notificación con el id indicado
     */
	public static void clearNotification(Context ipContext, int ipId) {

        NotificationManager isNotificationManager
                = (NotificationManager) ipContext.getSystemService(Context.NOTIFICATION_SERVICE);
        isNotificationManager.cancel(ipId);

    }

	public static void fnNotificarMensaje(Context ioContext,
										  String ipChannelId,
										  int ipIdNotification,
										  BeanMensajePush ioMensajePush, PendingIntent ipIntent, String strSoundNotification, boolean ipNotInsistent) {
		Util.fnStreamVolume(ioContext);

		NotificationManager inManager = (NotificationManager) ioContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		SDNotificationManager isNotificationManager = new SDNotificationManager(ioContext);
        // This local builder shadows the static field, so each message gets its own builder and
        // leaves the GPS notification untouched.
        NotificationCompat.Builder build = isNotificationManager.createNotificationCompatBuilder(ipChannelId);
		// The vibration pattern {500, 1000} waits 500 ms, then vibrates for 1000 ms.
		build.setPriority(Notification.PRIORITY_MAX)
                .setWhen(System.currentTimeMillis())
					.setContentTitle("["+ipIdNotification+"]"+ioMensajePush.getTituloMensaje().trim())
                .setContentText(ioMensajePush.getCuerpoMensaje())
                .setStyle(
						new NotificationCompat.BigTextStyle().bigText(ioMensajePush
                            .getCuerpoMensaje())).setColor(SDUtil.getColor(ioContext, R.color.colorNotification))
                .setContentIntent(ipIntent).setVibrate(new long[]{500, 1000});

        build.setSmallIcon(R.drawable.vector_icon_company);

		Notification isNotification = build.build();

		// Plain assignment replaces whatever flags build() set. Insistent mode uses 5, which is
		// FLAG_SHOW_LIGHTS plus FLAG_INSISTENT, so the alert repeats until the user responds.
		if (ipNotInsistent) {
			isNotification.flags = Notification.FLAG_SHOW_LIGHTS;
		}else {
			// FLAG_SHOW_LIGHTS | FLAG_INSISTENT
			isNotification.flags  = 5;
		}
		inManager.notify(ipIdNotification, isNotification);

		// The sound is played through a Ringtone after posting, separately from the notification
		// itself; strSoundNotification must be a URI string.
		setSoundNotificaction(ioContext, Uri.parse(strSoundNotification));

	}


	private static void setSoundNotificaction(Context ioContext, Uri soundNotification) {
		Log.i(TAG, "setSoundNotificaction");
		Ringtone isRingtone = RingtoneManager.getRingtone(ioContext, soundNotification);
		isRingtone.play();

	}


	public static Notification
	subShowNotificationNoClear(Context ioContext, String ipMensaje)
	{
		String iValor = ioContext.getString(R.string.mp_gps_service_estado);
		boolean conductorPrueba = Parameters.conductorPrueba(ioContext);

		// Test drivers get " - Conductor Prueba" appended to the title; when the builder is
		// reused, the title is rewritten only in this case.
		if(conductorPrueba)
			iValor = iValor + " - Conductor Prueba";
		if (build == null) {
            Log.i(TAG, "INFO: build null"+ipMensaje);
			SDNotificationManager isNotificationManager = new SDNotificationManager(ioContext);
            build = isNotificationManager.createNotificationCompatBuilder
                    ("GPS_CHANNEL");

			build.setContentText(ipMensaje)
				.setContentTitle(iValor)
				.setOngoing(true)
				.setPriority(NotificationCompat.PRIORITY_HIGH)
				.setWhen(System.currentTimeMillis())
				.setOnlyAlertOnce(true)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(ipMensaje).setBigContentTitle(ipMensaje))
				.setColor(SDUtil.getColor(ioContext, R.color.colorNotification));

            build.setSmallIcon( R.drawable.vector_icon_company);

		} else {
            Log.i(TAG, "INFO: build no null"+ipMensaje);
			if(conductorPrueba)
				build.setContentTitle(iValor);
			build.setContentText(ipMensaje);
			build.setStyle(new NotificationCompat.BigTextStyle().bigText(ipMensaje));
		}

		Notification notification =  build.build();
		// Assignment leaves FLAG_NO_CLEAR as the only flag on the returned notification, so
		// clearing all notifications does not remove it.
		notification.flags = Notification.FLAG_NO_CLEAR;
		return notification;
	}


}
