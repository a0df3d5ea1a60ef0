/*
 * Holds one app entry that Gson fills from the JSON keys app_name, icon_url and package_name. The
 * getters are read-only, and a key missing from the JSON leaves its field null.
 */
package com.milavia.app.gujarativoicetyping.d;

import java.io.Serializable;

public class AppInfo implements Serializable {

    @com.google.gson.annotations.SerializedName("app_name")
    String appName;

    @com.google.gson.annotations.SerializedName("icon_url")
    String iconUrl;

    @com.google.gson.annotations.SerializedName("package_name")
    String packageName;

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

}
