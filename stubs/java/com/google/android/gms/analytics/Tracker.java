/*
 * Stand-in for a Google Analytics tracker (see GoogleAnalytics): it holds the settings of the configuration
 * it was built from.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    final Map<String, String> settings;

    Tracker(Map<String, String> settings) {
        this.settings = settings;
    }
}
