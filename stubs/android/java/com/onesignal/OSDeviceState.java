/*
 * Stand-in for OneSignal 4.x's OSDeviceState (com.onesignal:OneSignal 4, not served here): the
 * device's player id (null until one has been made) and whether it is subscribed.
 */
package com.onesignal;

public class OSDeviceState {

    private final OSSubscriptionState ioEstado;

    OSDeviceState(OSSubscriptionState poEstado) {
        this.ioEstado = poEstado;
    }

    public String getUserId() {
        return ioEstado.getUserId();
    }

    public boolean isSubscribed() {
        return ioEstado.isSubscribed();
    }
}
