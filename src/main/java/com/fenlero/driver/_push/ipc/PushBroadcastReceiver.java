/*
 * Receives broadcasts and maps their action text to calls on PushServicePaho, each given the
 * application context. .START and .STOP start and stop the service. .FASTSTART, boot completion
 * and UMS_DISCONNECTED share the fast-start call, and the request-status action asks for the last
 * status to be sent.
 */
package com.fenlero.driver._push.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlero.driver._push.service.PushServicePaho;
import com.fenlero.driver._push.util.LoggerPush;

public class PushBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LoggerPush.v("PushNextel recibió intent broadcast: " + intent);

        String action = intent.getAction();

        // Intents with no action are only logged, and unknown actions match no case, so both do
        // nothing further.
        if (action != null) {
            switch (action) {

                case ".START":
                    PushServicePaho.actionStart(context.getApplicationContext());
                    break;
                case ".STOP":
                    PushServicePaho.actionStop(context.getApplicationContext());
                    break;

                case ".FASTSTART":

                case "android.intent.action.BOOT_COMPLETED":
                case "android.intent.action.UMS_DISCONNECTED":
                    PushServicePaho.actionFastStart(context.getApplicationContext());

                    break;

                case "action.push.service.receiver.requeststatus":

                    PushServicePaho.actionNotifyLastStatus(context.getApplicationContext());

                    break;
            }
        }
    }
}
