package com.milavia.app.gujarativoicetyping.d;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * getResults returns the stored list itself, which may be null.
 */
public class AppResponse implements Serializable {

    @c.d.d.t.c_2("results")
    ArrayList<AppInfo> results;

    public ArrayList<AppInfo> getResults() {
        return results;
    }

}
