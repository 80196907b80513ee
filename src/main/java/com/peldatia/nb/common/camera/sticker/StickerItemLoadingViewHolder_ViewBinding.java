/*
 * ButterKnife binding for StickerItemLoadingViewHolder. It assigns the one required progress view
 * in the constructor and nulls it in unbind. Calling unbind twice throws IllegalStateException.
 */
package com.peldatia.nb.common.camera.sticker;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.snow.R;

public class StickerItemLoadingViewHolder_ViewBinding implements Unbinder {
  private StickerItemLoadingViewHolder target;

  public StickerItemLoadingViewHolder_ViewBinding(StickerItemLoadingViewHolder target, View source) {
    this.target = target;

    // Throws if the view with this id is missing or is not a ProgressImageView.
    target.mProgressImageView = Utils.findRequiredViewAsType(source, R.id.progress_image_view_4bd, "field 'mProgressImageView'", ProgressImageView.class);
  }

  @Override
  public void unbind() {
    StickerItemLoadingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressImageView = null;
  }
}
