/*
 * Tracks expiry times per key in the app_vbuzz shared preferences. saveExpiry stores the current
 * time plus a number of hours, and isExpired reports whether the current time has passed the
 * stored value.
 */
package com.milavia.app.gujarativoicetyping.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class PrefsHelper {

    /**
     * Static, so the first constructor call opens the preferences and every later instance shares
     * them.
     */
    private static SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PrefsHelper(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("app_vbuzz", Context.MODE_PRIVATE);
        }
    }

    public boolean isExpired(String id) {
        // A key that was never saved reads as 0, so it always counts as expired.
        Long expiry = prefs.getLong(id, 0);
        Calendar calendar = Calendar.getInstance();
        return calendar.getTimeInMillis() > expiry;
    }

    // Stores now plus the given number of hours as the expiry time
    public boolean saveExpiry(String id, float exp_hr) {
        // For 1.5 hours this gives 5,400,000 ms. The int cast overflows above about 596 hours, and
        // the stored expiry then becomes wrong.
        int exp_time = (int) (exp_hr * 60 * 60 * 1000);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(calendar.getTimeInMillis() + exp_time);

        editor = prefs.edit();
        editor.putLong(id, calendar.getTimeInMillis());
        // commit writes synchronously, so the value is stored before the method returns true.
        editor.commit();

        return true;
    }


}
