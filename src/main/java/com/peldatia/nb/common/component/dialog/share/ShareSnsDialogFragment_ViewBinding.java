/*
 * Binds ShareSnsDialogFragment.mRecyclerView to the view with id recycler_view_25e when
 * constructed, failing with the field description if that view is missing, and clears the field in
 * unbind.
 */
package com.peldatia.nb.common.component.dialog.share;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class ShareSnsDialogFragment_ViewBinding implements Unbinder {
  private ShareSnsDialogFragment target;

  public ShareSnsDialogFragment_ViewBinding(ShareSnsDialogFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_25e, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShareSnsDialogFragment target = this.target;
    // A second unbind throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
