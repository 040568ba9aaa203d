/*
 * Stand-in for the GCM listener (play-services-gcm, long withdrawn; no Google Cloud Messaging here).
 * A started service: each intent that starts it is one downstream message. Its extras are the
 * message data and its "from" extra the sender; onMessageReceived gets them on a worker thread
 * of its own, as the library hands messages on, then the service stops itself for that start.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    public abstract void onMessageReceived(String from, Bundle data);

    @Override
    public final int onStartCommand(final Intent intent, int flags, final int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (intent != null) {
                        Bundle loDatos = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
                        String lsDe = loDatos.getString("from");
                        loDatos.remove("from");
                        onMessageReceived(lsDe, loDatos);
                    }
                } finally {
                    stopSelf(startId);
                }
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
