/*
 * Wires the image holder's imageView from the inflated view by id and expected type, and unbind()
 * releases it; target is cleared first, so only the first unbind() succeeds and later calls throw
 * IllegalStateException.
 */
package com.peldatia.snow.feature.gallery.item.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class GalleryImageItemViewHolder_ViewBinding implements Unbinder {
  private GalleryImageItemViewHolder target;

  public GalleryImageItemViewHolder_ViewBinding(GalleryImageItemViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.gallery_image_item, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    GalleryImageItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
