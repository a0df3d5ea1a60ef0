/*
 * Looks up the start image and progress bar in the given root view, assigns them to the activity's
 * fields, and sends clicks on the share, more and privacy icons to the activity's onClick, which
 * tells them apart by view id.
 */
package com.milavia.app.gujarativoicetyping;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StartActivity_ViewBinding implements Unbinder {
  public StartActivity_ViewBinding(StartActivity target, View source) {
    // The required lookup throws if the id is not in the layout or the view has a different type,
    // so the start layout must contain both views.
    target.imgStart = Utils.findRequiredViewAsType(source, R.id.imgStart, "field \'imgStart\'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field \'progress\'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imgShare, "method \'onClick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgMore, "method \'onClick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPrivacy, "method \'onClick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The activity's fields and the click listeners are left in place.
   */
  @Override
  public void unbind() {
    // No references are kept, so there is nothing to release.
  }

  }
