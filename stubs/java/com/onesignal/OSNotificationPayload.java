/*
 * Stand-in for OneSignal's notification payload (see OneSignal): additionalData is the data the
 * sender attached to the notification.
 */
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public final JSONObject additionalData;

    OSNotificationPayload(JSONObject additionalData) {
        this.additionalData = additionalData;
    }
}
