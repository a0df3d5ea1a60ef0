/*
 * Stand-in for a Google Analytics tracker (see d_2): it holds the settings of the configuration
 * it was built from.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class j {
    final Map<String, String> settings;

    j(Map<String, String> settings) {
        this.settings = settings;
    }
}
