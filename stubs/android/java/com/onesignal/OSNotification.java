/*
 * Stand-in for OneSignal 4.x's OSNotification (com.onesignal:OneSignal 4, not served here): a
 * notification handed in to OneSignal.subRecibirNotificacion, a JSON object whose
 * "additionalData" object is the data the sender attached (null when there is none).
 */
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {

    private final JSONObject ioCarga;

    OSNotification(JSONObject poCarga) {
        this.ioCarga = poCarga;
    }

    public JSONObject getAdditionalData() {
        return ioCarga.optJSONObject("additionalData");
    }
}
