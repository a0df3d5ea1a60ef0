/*
 * Finds the root RelativeLayout and the banner container in the given view and assigns them to
 * MainActivity's package-private fields. findRequiredViewAsType throws if either id is missing or
 * has a different view type.
 */
package com.milavia.app.gujarativoicetyping;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity_ViewBinding(MainActivity activity, View view) {
        activity.rlMain = Utils.findRequiredViewAsType(view, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
        activity.banner_container = Utils.findRequiredViewAsType(view, R.id.banner_container, "field 'banner_container'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // No references are kept, so there is nothing to release.
    }
}
