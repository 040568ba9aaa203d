/*
 * Shows a local notification for a push message that opens the ActFragPosicionActual screen when
 * tapped. A lazily created singleton keeps the Context from the first getInstance call in a static
 * field, and subRecibirMensaje uses it to build the intent and pass it to UtilNotification.
 */
package com.fenlero.driver._push.os;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenlero.driver.activity.ActFragPosicionActual;
import com.fenlero.driver.bean.BeanMensajePush;
import com.fenlero.driver.util.UtilNotification;

public class OSPushDesplazamiento {

    private static Context ioContext = null;

    private static OSPushDesplazamiento sInstance = null;

    /**
     * Only the first call stores its Context; later calls return the same instance and ignore the
     * Context they pass.
     */
    public static OSPushDesplazamiento getInstance(Context poContext) {
        if (sInstance == null) {
            sInstance = new OSPushDesplazamiento();
            ioContext = poContext;
        }

        return sInstance;
    }

    public void subRecibirMensaje(BeanMensajePush poBean){
        try {
            String lcMensaje = poBean.getValue();

            Intent notificationIntent = new Intent();
            notificationIntent.setClass(ioContext, ActFragPosicionActual.class);

            // Request code 0 with FLAG_UPDATE_CURRENT makes each later message refresh the same
            // PendingIntent instead of adding a second one. FLAG_ONE_SHOT lets it fire only once,
            // and FLAG_IMMUTABLE is required on Android 12 and later.
            int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            PendingIntent pendingIntent = PendingIntent.getActivity(ioContext, 0, notificationIntent, flags);

            UtilNotification.fnNotificarMensaje(ioContext,
                    "",
                    10,
                    poBean,
                    pendingIntent, "",true);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), String.valueOf(ex.getMessage()), ex);
        }
    }
}
