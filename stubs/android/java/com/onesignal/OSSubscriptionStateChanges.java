/*
 * Stand-in for OneSignal 4.x's OSSubscriptionStateChanges (com.onesignal:OneSignal 4, not served
 * here): the subscription state that a change ended in.
 */
package com.onesignal;

public class OSSubscriptionStateChanges {

    private final OSSubscriptionState ioA;

    OSSubscriptionStateChanges(OSSubscriptionState poA) {
        this.ioA = poA;
    }

    public OSSubscriptionState getTo() {
        return ioA;
    }
}
