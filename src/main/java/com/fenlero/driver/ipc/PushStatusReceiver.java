/*
 * Relays push-service and GPS status broadcasts to the receiving context when that context
 * implements INotifyStatusPush, tagging each with a StatusUpdate value. Any other context or
 * action is ignored.
 */
package com.fenlero.driver.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlero.driver._push.service.PushServicePaho;

public class PushStatusReceiver extends BroadcastReceiver {

    public static final String ACTION_UPDATE_STATUS_GPS = "com.fenlero.driver.action.update.status.gps";

    public PushStatusReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("action.push.service.receiver.requeststatus")) {
            if (context instanceof INotifyStatusPush) {
                // A missing status extra defaults to 0. The GPS action always passes 0 because it
                // carries no status.
                int liCurrentStatus = intent.getIntExtra(PushServicePaho.KEY_CURRENT_STATUS, 0);
                ((INotifyStatusPush) context).notifyStatusPush(StatusUpdate.PUSH, liCurrentStatus);
            }
        } else if (intent.getAction().equals(ACTION_UPDATE_STATUS_GPS)) {
            if (context instanceof INotifyStatusPush) {
                ((INotifyStatusPush) context).notifyStatusPush(StatusUpdate.GPS, 0);
            }
        }
    }

    public enum StatusUpdate {GPS, PUSH}

    public interface INotifyStatusPush {
        /**
         * This receiver fills piStatus only for PUSH updates.
         */
        void notifyStatusPush(StatusUpdate poStatusUpdate, int piStatus);
    }

}
