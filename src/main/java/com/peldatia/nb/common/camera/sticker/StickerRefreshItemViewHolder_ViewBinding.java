/*
 * Binds StickerRefreshItemViewHolder's reload button to the refresh_image_btn view, which must be
 * a PressedEffectImageView. unbind clears the field, and calling it twice throws.
 */
package com.peldatia.nb.common.camera.sticker;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.pressedeffect.PressedEffectImageView;
import com.peldatia.snow.R;

public class StickerRefreshItemViewHolder_ViewBinding implements Unbinder {
  private StickerRefreshItemViewHolder target;

  public StickerRefreshItemViewHolder_ViewBinding(StickerRefreshItemViewHolder target, View source) {
    this.target = target;

    // The quoted description appears in the exception message if the view is missing or has the
    // wrong type.
    target.mRefreshImageBtn = Utils.findRequiredViewAsType(source, R.id.refresh_image_btn, "field 'mRefreshImageBtn'", PressedEffectImageView.class);
  }

  @Override
  public void unbind() {
    StickerRefreshItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshImageBtn = null;
  }
}
