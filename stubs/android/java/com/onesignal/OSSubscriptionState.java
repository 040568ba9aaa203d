/*
 * Stand-in for OneSignal 4.x's OSSubscriptionState (com.onesignal:OneSignal 4, not served here):
 * the device's player id and whether it is subscribed to push.
 */
package com.onesignal;

public class OSSubscriptionState {

    private final String isUserId;
    private final boolean lbSuscrito;

    OSSubscriptionState(String psUserId, boolean pbSuscrito) {
        this.isUserId = psUserId;
        this.lbSuscrito = pbSuscrito;
    }

    public String getUserId() {
        return isUserId;
    }

    public boolean isSubscribed() {
        return lbSuscrito;
    }

    boolean fnIgual(OSSubscriptionState poOtro) {
        return poOtro != null && lbSuscrito == poOtro.lbSuscrito
                && (isUserId == null ? poOtro.isUserId == null : isUserId.equals(poOtro.isUserId));
    }
}
