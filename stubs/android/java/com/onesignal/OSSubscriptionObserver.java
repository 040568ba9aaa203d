/*
 * Stand-in for OneSignal 4.x's OSSubscriptionObserver (com.onesignal:OneSignal 4, not served here):
 * told on the main looper each time the device's subscription state changes.
 */
package com.onesignal;

public interface OSSubscriptionObserver {

    void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges);
}
