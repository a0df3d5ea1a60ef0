/*
 * Stand-in for OneSignal's notification action (see a1): a is how the notification was opened.
 */
package com.onesignal;

public class n0 {
    public final a_2 a;

    n0(a_2 type) {
        this.a = type;
    }

    public enum a_2 {
        Opened
    }
}
