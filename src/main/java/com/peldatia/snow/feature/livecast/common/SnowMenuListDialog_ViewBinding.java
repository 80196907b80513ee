/*
 * Binds the dialog's five view fields from its content view and sends taps on the root view to
 * onClickBackground. Unbind clears the fields and removes that click listener.
 */
package com.peldatia.snow.feature.livecast.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class SnowMenuListDialog_ViewBinding implements Unbinder {
  private SnowMenuListDialog target;

  private View rootClickView;

  @UiThread
  public SnowMenuListDialog_ViewBinding(SnowMenuListDialog target, View source) {
    this.target = target;

    // The root view is also kept in rootClickView, so unbind can still detach its click listener
    // after the target's field has been cleared.
    View rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView' and method 'onClickBackground'");
    target.rootView = rootView;
    rootClickView = rootView;
    // ButterKnife's debouncing listener drops a repeated tap until the next main-thread pass, so a
    // quick double tap calls onClickBackground only once.
    rootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackground();
      }
    });
    target.layoutDialog = Utils.findRequiredView(source, R.id.layout_dialog, "field 'layoutDialog'");
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    target.recyclerViewMenu = Utils.findRequiredViewAsType(source, R.id.recycler_view_menu, "field 'recyclerViewMenu'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SnowMenuListDialog target = this.target;
    // A second unbind throws, which SnowMenuListDialog.dismiss avoids by nulling its Unbinder
    // after use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.layoutDialog = null;
    target.txtTitle = null;
    target.txtCancel = null;
    target.recyclerViewMenu = null;

    rootClickView.setOnClickListener(null);
    rootClickView = null;
  }
}
