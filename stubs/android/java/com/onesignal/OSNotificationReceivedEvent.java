/*
 * Stand-in for OneSignal 4.x's OSNotificationReceivedEvent (com.onesignal:OneSignal 4, not served
 * here): one received notification, as given to the app's OSRemoteNotificationReceivedHandler.
 */
package com.onesignal;

public class OSNotificationReceivedEvent {

    private final OSNotification ioNotificacion;

    OSNotificationReceivedEvent(OSNotification poNotificacion) {
        this.ioNotificacion = poNotificacion;
    }

    public OSNotification getNotification() {
        return ioNotificacion;
    }
}
