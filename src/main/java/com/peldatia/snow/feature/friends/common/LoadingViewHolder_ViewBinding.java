/*
 * ButterKnife binding that attaches and then releases the ProgressImageView of LoadingViewHolder.
 */
package com.peldatia.snow.feature.friends.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.snow.R;

public class LoadingViewHolder_ViewBinding implements Unbinder {
  private LoadingViewHolder target;

  public LoadingViewHolder_ViewBinding(LoadingViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing or the view found is not a ProgressImageView.
    target.mProgressImageView = Utils.findRequiredViewAsType(source, R.id.progress_image_view_1a1, "field 'mProgressImageView'", ProgressImageView.class);
  }

  @Override
  public void unbind() {
    LoadingViewHolder target = this.target;
    // Unbinding twice throws; the target is released before its field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressImageView = null;
  }
}
