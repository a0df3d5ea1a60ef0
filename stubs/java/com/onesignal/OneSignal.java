/*
 * Stand-in for the OneSignal push SDK 3.x, whose Firebase messaging dependency no registry here
 * serves. It holds what util.SBApp calls: startInit(Context) starts the set-up, whose Builder
 * takes the NotificationOpenedHandler, the unsubscribe flag, and init() to finish. With no push
 * service here, notificationOpened hands an opened notification's data to that handler, as the
 * service would.
 */
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OneSignal {
    private static NotificationOpenedHandler openedHandler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /**
     * What the push service does when the user opens a notification carrying this data.
     */
    public static void notificationOpened(JSONObject additionalData) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(new OSNotificationOpenResult(new OSNotification(new OSNotificationPayload(additionalData))));
        }
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        Builder() {
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        /**
         * Whether to unsubscribe when the user turns notifications off; with no push service
         * here there is no subscription to drop.
         */
        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
            openedHandler = handler;
        }
    }
}
