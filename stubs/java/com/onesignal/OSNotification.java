/*
 * Stand-in for OneSignal's notification (see OneSignal): its payload.
 */
package com.onesignal;

public class OSNotification {
    public final OSNotificationPayload payload;

    OSNotification(OSNotificationPayload payload) {
        this.payload = payload;
    }
}
