/*
 * Assigns the required ProgressBar with id progress in the source view to MoreAppsActivity's
 * progress field. The lookup throws if the view is absent.
 */
package com.milavia.app.gujarativoicetyping;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MoreAppsActivity_ViewBinding implements Unbinder {
    public MoreAppsActivity_ViewBinding(MoreAppsActivity target, View source) {
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        // No references are kept, so there is nothing to release.
    }
}
