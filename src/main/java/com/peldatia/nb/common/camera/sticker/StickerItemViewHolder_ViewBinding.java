/*
 * ButterKnife binding for StickerItemViewHolder. The constructor looks up img, icon,
 * progressImageView and checkedRect in the inflated view, and Utils throws if any is missing or
 * has the wrong type. unbind drops the holder reference and nulls all four fields.
 */
package com.peldatia.nb.common.camera.sticker;

import com.peldatia.snow.R;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.ProgressImageView;

public class StickerItemViewHolder_ViewBinding implements Unbinder {
  private StickerItemViewHolder target;

  public StickerItemViewHolder_ViewBinding(StickerItemViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, android.support.design.R.id.icon, "field 'icon'", ImageView.class);
    target.progressImageView = Utils.findRequiredViewAsType(source, R.id.progress_view_185, "field 'progressImageView'", ProgressImageView.class);
    // checkedRect is a plain View, so the lookup needs no type argument.
    target.checkedRect = Utils.findRequiredView(source, R.id.checked_rect, "field 'checkedRect'");
  }

  @Override
  public void unbind() {
    StickerItemViewHolder target = this.target;
    // unbind works only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.icon = null;
    target.progressImageView = null;
    target.checkedRect = null;
  }
}
