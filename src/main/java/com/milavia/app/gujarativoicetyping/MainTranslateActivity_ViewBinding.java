/*
 * Assigns the required banner container view, looked up by id in the source view, to the target
 * activity's banner_container field. The lookup throws if the view is absent.
 */
package com.milavia.app.gujarativoicetyping;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainTranslateActivity_ViewBinding implements Unbinder {
    public MainTranslateActivity_ViewBinding(MainTranslateActivity target, View source) {
        target.banner_container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'banner_container'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // No references are kept, so there is nothing to release.
    }
}
