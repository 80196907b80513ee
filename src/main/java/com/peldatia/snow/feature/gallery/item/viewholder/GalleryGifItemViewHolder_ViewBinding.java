/*
 * Fills and clears the GIF holder's imageView: the constructor looks up the required view by id
 * and expected type, and unbind() nulls the field.
 */
package com.peldatia.snow.feature.gallery.item.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class GalleryGifItemViewHolder_ViewBinding implements Unbinder {
  private GalleryGifItemViewHolder target;

  public GalleryGifItemViewHolder_ViewBinding(GalleryGifItemViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.gallery_image_item, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    GalleryGifItemViewHolder target = this.target;
    // Because target is cleared right after this check, a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
