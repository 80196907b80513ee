/*
 * Binding class for StickerGallerySkinItemViewHolder, in the generated ButterKnife form that
 * ButterKnife.bind instantiates. The constructor looks up each required view in the inflated item,
 * and Utils throws if a view is missing or has the wrong type. unbind releases the holder and
 * nulls the four fields.
 */
package com.peldatia.nb.common.camera.sticker;

import com.peldatia.snow.R;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.ProgressImageView;

public class StickerGallerySkinItemViewHolder_ViewBinding implements Unbinder {
  private StickerGallerySkinItemViewHolder target;

  public StickerGallerySkinItemViewHolder_ViewBinding(StickerGallerySkinItemViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, android.support.design.R.id.icon, "field 'icon'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress_image_view_1a1, "field 'progress'", ProgressImageView.class);
    // checkedRect is a plain View, so no type cast is needed.
    target.checkedRect = Utils.findRequiredView(source, R.id.checked_rect, "field 'checkedRect'");
  }

  @Override
  public void unbind() {
    StickerGallerySkinItemViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.icon = null;
    target.progress = null;
    target.checkedRect = null;
  }
}
