package com.milavia.app.gujarativoicetyping;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PrivacyPolicy_ViewBinding implements Unbinder {
    public PrivacyPolicy_ViewBinding(PrivacyPolicy target, View source) {
        target.progressWeb = Utils.b(source, R.id.progressWeb, "field 'progressWeb'", ProgressBar.class);
    }
}
