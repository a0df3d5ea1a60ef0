/*
 * Stand-in for OneSignal's opened-notification result (see a1): a is the notification, b the
 * action that opened it.
 */
package com.onesignal;

import org.json.JSONObject;

public class o0 {
    public final Notification a;
    public final n0 b;

    o0(Notification notification, n0 action) {
        this.a = notification;
        this.b = action;
    }

    public static class Notification {
        public final Payload a;

        Notification(Payload payload) {
            this.a = payload;
        }
    }

    /**
     * e is the data the sender attached to the notification.
     */
    public static class Payload {
        public final JSONObject e;

        Payload(JSONObject additionalData) {
            this.e = additionalData;
        }
    }
}
