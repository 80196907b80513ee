/*
 * Binds a sticker item view holder's image and check views from an inflated item view, and clears
 * them again. The constructor looks up both views by id and fails if either is missing or if the
 * image view has the wrong type. unbind may run only once; a second call throws.
 */
package com.peldatia.nb.common.camera.sticker;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class StickerSettingsDialogFragment$StickerItemViewHolder_ViewBinding implements Unbinder {
  private StickerSettingsDialogFragment.StickerItemViewHolder target;

  public StickerSettingsDialogFragment$StickerItemViewHolder_ViewBinding(StickerSettingsDialogFragment.StickerItemViewHolder target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.icon_photo, "field 'mImageView'", ImageView.class);
    target.mIconCheck = Utils.findRequiredView(source, R.id.icon_check, "field 'mIconCheck'");
  }

  @Override
  public void unbind() {
    StickerSettingsDialogFragment.StickerItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mIconCheck = null;
  }
}
