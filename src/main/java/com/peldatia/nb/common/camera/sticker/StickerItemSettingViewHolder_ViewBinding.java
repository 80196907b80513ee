/*
 * ButterKnife binding for StickerItemSettingViewHolder. It fills icon from the img id as a
 * PressedEffectImageView, throwing if the view is missing or has another type. unbind nulls icon,
 * and calling it twice throws.
 */
package com.peldatia.nb.common.camera.sticker;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.pressedeffect.PressedEffectImageView;
import com.peldatia.snow.R;

public class StickerItemSettingViewHolder_ViewBinding implements Unbinder {
  private StickerItemSettingViewHolder target;

  public StickerItemSettingViewHolder_ViewBinding(StickerItemSettingViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.img, "field 'icon'", PressedEffectImageView.class);
  }

  @Override
  public void unbind() {
    StickerItemSettingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
  }
}
