/*
 * Binds PercentProgressDialog's progress view field from the dialog's content, and clears it on
 * unbind.
 */
package com.peldatia.nb.common.component.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.PercentProgressView;
import com.peldatia.snow.R;

public class PercentProgressDialog_ViewBinding implements Unbinder {
  private PercentProgressDialog target;

  public PercentProgressDialog_ViewBinding(PercentProgressDialog target, View source) {
    this.target = target;

    // Throws if the id is missing or the view found is not a PercentProgressView.
    target.mPercentProgressView = Utils.findRequiredViewAsType(source, R.id.progressview, "field 'mPercentProgressView'", PercentProgressView.class);
  }

  @Override
  public void unbind() {
    PercentProgressDialog target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPercentProgressView = null;
  }
}
