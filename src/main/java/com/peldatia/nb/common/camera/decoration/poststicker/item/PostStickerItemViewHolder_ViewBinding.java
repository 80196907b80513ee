/*
 * Connects the view holder's mImageView field to the view with id post_sticker_thumbnail, failing
 * if that view is missing or is not an ImageView, and sets the field back to null on unbind.
 */
package com.peldatia.nb.common.camera.decoration.poststicker.item;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class PostStickerItemViewHolder_ViewBinding implements Unbinder {
  private PostStickerItemViewHolder target;

  public PostStickerItemViewHolder_ViewBinding(PostStickerItemViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.post_sticker_thumbnail, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    PostStickerItemViewHolder target = this.target;
    // A second unbind throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
