/*
 * Assigns the required ProgressBar with id progressWeb in the source view to PrivacyPolicy's
 * progressWeb field. The lookup throws if the view is absent.
 */
package com.milavia.app.gujarativoicetyping;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PrivacyPolicy_ViewBinding implements Unbinder {
    public PrivacyPolicy_ViewBinding(PrivacyPolicy target, View source) {
        target.progressWeb = Utils.findRequiredViewAsType(source, R.id.progressWeb, "field 'progressWeb'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        // No references are kept, so there is nothing to release.
    }
}
