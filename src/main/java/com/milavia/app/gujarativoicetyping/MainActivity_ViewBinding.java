package com.milavia.app.gujarativoicetyping;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity_ViewBinding(MainActivity activity, View view) {
        activity.rlMain = Utils.b(view, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
        activity.banner_container = Utils.b(view, R.id.banner_container, "field 'banner_container'", LinearLayout.class);
    }
}
