/*
 * Stand-in for OneSignal's opened-notification result (see OneSignal): the notification that
 * was opened.
 */
package com.onesignal;

public class OSNotificationOpenResult {
    public final OSNotification notification;

    OSNotificationOpenResult(OSNotification notification) {
        this.notification = notification;
    }
}
