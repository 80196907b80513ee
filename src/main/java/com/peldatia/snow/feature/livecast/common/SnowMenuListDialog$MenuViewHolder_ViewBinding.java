/*
 * Wires the three views of one menu row into the fields of a MenuViewHolder, and unbind clears
 * them again.
 */
package com.peldatia.snow.feature.livecast.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.Space;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class SnowMenuListDialog$MenuViewHolder_ViewBinding implements Unbinder {
  private SnowMenuListDialog.MenuViewHolder target;

  @UiThread
  public SnowMenuListDialog$MenuViewHolder_ViewBinding(SnowMenuListDialog.MenuViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the row layout lacks that id or
    // holds a view of another type.
    target.txtMenu = Utils.findRequiredViewAsType(source, R.id.txt_menu, "field 'txtMenu'", TextView.class);
    target.spaceTop = Utils.findRequiredViewAsType(source, R.id.space_top, "field 'spaceTop'", Space.class);
    target.spaceBottom = Utils.findRequiredViewAsType(source, R.id.space_bottom, "field 'spaceBottom'", Space.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SnowMenuListDialog.MenuViewHolder target = this.target;
    // A second unbind throws, so each binding may be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMenu = null;
    target.spaceTop = null;
    target.spaceBottom = null;
  }
}
