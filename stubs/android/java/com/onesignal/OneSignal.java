/*
 * Stand-in for the OneSignal 4.x SDK (com.onesignal:OneSignal 4, not served here; there is no
 * OneSignal service either). Ids are made locally: once there is a context and an app id, the
 * device registers on the main looper, gets a player id (a random UUID kept in SharedPreferences)
 * and the subscription observers hear of the new state. The device counts as subscribed unless
 * unsubscribeWhenNotificationsAreDisabled is on and notifications are off. Tags are kept in
 * SharedPreferences. A notification the app hands in (subRecibirNotificacion) goes to the
 * OSRemoteNotificationReceivedHandler named, as with the real SDK, by the manifest's
 * <meta-data android:name="com.onesignal.NotificationServiceExtension" android:value="class"/>.
 */
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import org.json.JSONObject;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class OneSignal {

    private static final String TAG = "OneSignal";
    private static final String PREFERENCIAS = "com.onesignal.stand-in";
    private static final String KEY_USER_ID = "userId";
    private static final String META_EXTENSION = "com.onesignal.NotificationServiceExtension";

    private static final List<OSSubscriptionObserver> IO_OBSERVADORES = new CopyOnWriteArrayList<>();
    private static Context ioContexto;
    private static String isAppId;
    private static boolean lbDesuscribirSinNotificaciones;
    private static OSSubscriptionState ioUltimoEstado;

    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent);
    }

    public static synchronized void initWithContext(Context context) {
        ioContexto = context.getApplicationContext();
        subRegistrar();
    }

    public static synchronized void setAppId(String newAppId) {
        isAppId = newAppId;
        subRegistrar();
    }

    public static synchronized void unsubscribeWhenNotificationsAreDisabled(boolean set) {
        lbDesuscribirSinNotificaciones = set;
        subRegistrar();
    }

    public static synchronized void sendTag(String key, String value) {
        if (ioContexto == null) {
            Log.w(TAG, "sendTag before initWithContext: tag " + key + " dropped");
            return;
        }
        fnPreferencias().edit().putString("tag_" + key, value).apply();
    }

    /** Null before initWithContext, as with the real SDK. */
    public static synchronized OSDeviceState getDeviceState() {
        return ioContexto == null ? null : new OSDeviceState(fnEstadoActual());
    }

    public static void addSubscriptionObserver(OSSubscriptionObserver observer) {
        IO_OBSERVADORES.add(observer);
    }

    /**
     * Hands a received notification in: the payload is its JSON ("additionalData" holds the
     * sender's data). Called on the main looper with the manifest's handler, if one is named.
     */
    public static void subRecibirNotificacion(final Context context, final JSONObject payload) {
        new Handler(Looper.getMainLooper()).post(() -> {
            OSRemoteNotificationReceivedHandler loManejador = fnManejador(context);
            if (loManejador == null) {
                Log.i(TAG, "notification received, no " + META_EXTENSION + " in the manifest: " + payload);
                return;
            }
            loManejador.remoteNotificationReceived(context, new OSNotificationReceivedEvent(new OSNotification(payload)));
        });
    }

    private static OSRemoteNotificationReceivedHandler fnManejador(Context poContexto) {
        try {
            ApplicationInfo loInfo = poContexto.getPackageManager()
                    .getApplicationInfo(poContexto.getPackageName(), PackageManager.GET_META_DATA);
            String lsClase = loInfo.metaData == null ? null : loInfo.metaData.getString(META_EXTENSION);
            if (lsClase == null) return null;
            return (OSRemoteNotificationReceivedHandler) Class.forName(lsClase).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            Log.e(TAG, "can't create the notification handler", e);
            return null;
        }
    }

    /** Once there are a context and an app id, registers the device on the main looper. */
    private static void subRegistrar() {
        if (ioContexto == null || isAppId == null) return;
        new Handler(Looper.getMainLooper()).post(OneSignal::subCompletarRegistro);
    }

    private static void subCompletarRegistro() {
        OSSubscriptionState loEstado;
        synchronized (OneSignal.class) {
            SharedPreferences loPreferencias = fnPreferencias();
            if (loPreferencias.getString(KEY_USER_ID, null) == null) {
                loPreferencias.edit().putString(KEY_USER_ID, UUID.randomUUID().toString()).commit();
            }
            loEstado = fnEstadoActual();
            if (loEstado.fnIgual(ioUltimoEstado)) return;
            ioUltimoEstado = loEstado;
        }
        OSSubscriptionStateChanges loCambio = new OSSubscriptionStateChanges(loEstado);
        for (OSSubscriptionObserver loObservador : IO_OBSERVADORES) loObservador.onOSSubscriptionChanged(loCambio);
    }

    private static OSSubscriptionState fnEstadoActual() {
        String lsUserId = fnPreferencias().getString(KEY_USER_ID, null);
        boolean lbPermitidas = !lbDesuscribirSinNotificaciones || NotificationManagerCompat.from(ioContexto).areNotificationsEnabled();
        return new OSSubscriptionState(lsUserId, lsUserId != null && isAppId != null && lbPermitidas);
    }

    private static SharedPreferences fnPreferencias() {
        return ioContexto.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
    }
}
