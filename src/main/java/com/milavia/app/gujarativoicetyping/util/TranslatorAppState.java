/*
 * Process-wide mutable defaults for the translation language pair and a selected index, starting
 * as "en" to "es" with index 0.
 */
package com.milavia.app.gujarativoicetyping.util;

import android.app.Application;

public class TranslatorAppState extends Application {

    public static String fromLanguage = "en";
    public static String toLanguage = "es";
    public static int selectedIndex = 0;

}
