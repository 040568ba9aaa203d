/*
 * Creates notification channels from a BeanChannel with a fixed importance and hands out
 * NotificationCompat builders tied to a channel id. Both public channel methods go through one
 * helper and differ only in importance. On Android 8 and later a channel should exist before
 * notifications built for its id are posted.
 */
package pe.com.sielibsdroid.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import pe.com.sielibsdroid.bean.BeanChannel;

/** Crea los canales de notificaciones y los constructores de notificaciones sobre ellos. */
public class SDNotificationManager {

    private final Context ioContext;
    private final NotificationManager ioManager;

    public SDNotificationManager(Context poContext) {
        this.ioContext = poContext;
        this.ioManager = (NotificationManager) poContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Canal de avisos: importancia alta, con sonido y vibracion. */
    public void creatNotificationChannel(BeanChannel poCanal) {
        subCrearCanal(poCanal, NotificationManager.IMPORTANCE_HIGH);
    }

    /** Canal de un servicio en primer plano: importancia baja, sin sonido. */
    public void creatNotificationChannelForeground(BeanChannel poCanal) {
        subCrearCanal(poCanal, NotificationManager.IMPORTANCE_LOW);
    }

    private void subCrearCanal(BeanChannel poCanal, int piImportancia) {
        // Channels exist only from Android 8 (API 26); on earlier versions nothing is created, and
        // builders ignore the channel id.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationChannel loCanal = new NotificationChannel(poCanal.getIdChannel(), poCanal.getNameChannel(), piImportancia);
        loCanal.setDescription(poCanal.getDescriptionChannel());
        // A secret channel hides its notifications on the lock screen; any other channel shows
        // them in full.
        loCanal.setLockscreenVisibility(poCanal.isSecret() ? Notification.VISIBILITY_SECRET : Notification.VISIBILITY_PUBLIC);
        ioManager.createNotificationChannel(loCanal);
    }

    public NotificationCompat.Builder createNotificationCompatBuilder(String psIdCanal) {
        return new NotificationCompat.Builder(ioContext, psIdCanal);
    }
}
