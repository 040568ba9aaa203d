/*
 * Handles OneSignal remote notifications that arrive while the app runs by reading each
 * notification's additional data and logging it as JSON text. A separate entry point logs a
 * notification bean serialized by BeanMapper and reads its type.
 */
package com.fenlero.driver._push.os;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.bean.BeanNotificationOS;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import org.json.JSONObject;

import pe.com.sielibsdroid.bean.BeanMapper;

public class OSDataReceiver implements OneSignal.OSRemoteNotificationReceivedHandler {

    public void onCallNotification(BeanNotificationOS poBeanNotificationOS) {
        Log.e("SDOneSignalPush", "Download : " + BeanMapper.toJson(poBeanNotificationOS));
        initNotification(poBeanNotificationOS);
    }

    private void initNotification(BeanNotificationOS poTmp) {

        String lcOpcion = poTmp.getType();
    }

    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent) {

        // Any exception thrown while reading the notification is caught and its stack trace
        // printed, so nothing propagates back to the OneSignal caller.
        try{
            OSNotification notification = notificationReceivedEvent.getNotification();

            JSONObject data = notification.getAdditionalData();

            String cadena = data.toString();

            Log.e("SDOneSignalPush",cadena);

            if(!cadena.isEmpty()){

            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
