/*
 * ButterKnife binding for StickerItemPackBannerViewHolder. The constructor fills mBottomBannerView
 * with a required, type-checked lookup, and unbind nulls it. A repeated unbind throws
 * IllegalStateException.
 */
package com.peldatia.nb.common.camera.sticker;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.BottomBannerView;
import com.peldatia.snow.R;

public class StickerItemPackBannerViewHolder_ViewBinding implements Unbinder {
  private StickerItemPackBannerViewHolder target;

  public StickerItemPackBannerViewHolder_ViewBinding(StickerItemPackBannerViewHolder target, View source) {
    this.target = target;

    // Throws if bottom_banner_view is absent or is not a BottomBannerView.
    target.mBottomBannerView = Utils.findRequiredViewAsType(source, R.id.bottom_banner_view, "field 'mBottomBannerView'", BottomBannerView.class);
  }

  @Override
  public void unbind() {
    StickerItemPackBannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomBannerView = null;
  }
}
