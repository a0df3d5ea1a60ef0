/*
 * Stand-in for the OneSignal push SDK 3.x, whose Firebase messaging dependency no registry here
 * serves. It keeps the names that util.SBApp calls it by: a1.o(Context) starts the set-up,
 * whose builder (m) takes the notification-opened handler (w), a flag, and a() to finish. With
 * no push service here, notificationOpened hands an opened notification's data to that handler,
 * as the service would.
 */
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class a1 {
    private static w openedHandler;

    public static m o(Context context) {
        return new m();
    }

    /**
     * What the push service does when the user opens a notification carrying this data.
     */
    public static void notificationOpened(JSONObject additionalData) {
        if (openedHandler != null) {
            openedHandler.a(new o0(new o0.Notification(new o0.Payload(additionalData)), new n0(n0.a_2.Opened)));
        }
    }

    public interface w {
        void a(o0 result);
    }

    public static class m {
        private w handler;

        m() {
        }

        public m a(w handler) {
            this.handler = handler;
            return this;
        }

        /**
         * Whether to unsubscribe when the user turns notifications off; with no push service
         * here there is no subscription to drop.
         */
        public m a(boolean unsubscribeWhenNotificationsAreDisabled) {
            return this;
        }

        public void a() {
            openedHandler = handler;
        }
    }
}
