/*
 * Caches this device's OneSignal user ID in a static field for synchronous reads. init() seeds the
 * field from the current device state and registers an observer that refreshes it later.
 * getOneSignalId() returns null until a subscribed state with an ID has been seen.
 */
package com.fenlero.driver.util;

import com.onesignal.OSDeviceState;
import com.onesignal.OSSubscriptionObserver;
import com.onesignal.OSSubscriptionStateChanges;
import com.onesignal.OneSignal;

public class OneSignalManager {

    private static String oneSignalId;

    public static void init() {
        OSDeviceState device = OneSignal.getDeviceState();
        if (device != null && device.isSubscribed() && device.getUserId() != null) {
            oneSignalId = device.getUserId();
        }
        OneSignal.addSubscriptionObserver(new OSSubscriptionObserver() {
            @Override
            public void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges) {
                // Only a subscribed state that carries an ID overwrites the cache; unsubscribing
                // leaves the last ID in place.
                if (stateChanges.getTo().isSubscribed() && stateChanges.getTo().getUserId() != null) {
                    oneSignalId = stateChanges.getTo().getUserId();
                }
            }
        });
    }

    public static String getOneSignalId() {
        return oneSignalId;
    }
}
