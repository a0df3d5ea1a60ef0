package com.milavia.app.gujarativoicetyping.d;

import java.io.Serializable;

/**
 * Has no setters, so each field stays null unless filled from outside.
 */
public class AppInfo implements Serializable {

    @c.d.d.t.c_2("app_name")
    String appName;

    @c.d.d.t.c_2("icon_url")
    String iconUrl;

    @c.d.d.t.c_2("package_name")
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
