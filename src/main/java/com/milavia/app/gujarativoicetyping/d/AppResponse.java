/*
 * Wraps the JSON "results" array of AppInfo entries; getResults returns null if the key is absent.
 */
package com.milavia.app.gujarativoicetyping.d;

import java.io.Serializable;
import java.util.ArrayList;

public class AppResponse implements Serializable {

    @com.google.gson.annotations.SerializedName("results")
    ArrayList<AppInfo> results;

    public ArrayList<AppInfo> getResults() {
        return results;
    }

}
