/*
 * Looks up the video holder's three required views, the image, the duration text and the duration
 * layout, by id and expected type when constructed, and nulls all three on unbind().
 */
package com.peldatia.snow.feature.gallery.item.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class GalleryVideoItemViewHolder_ViewBinding implements Unbinder {
  private GalleryVideoItemViewHolder target;

  public GalleryVideoItemViewHolder_ViewBinding(GalleryVideoItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type, so the layout must supply all
    // three ids.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.gallery_image_item, "field 'imageView'", ImageView.class);
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.gallery_video_item_duration, "field 'durationTextView'", TextView.class);
    target.durationLayout = Utils.findRequiredViewAsType(source, R.id.gallery_video_item_duration_layout, "field 'durationLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GalleryVideoItemViewHolder target = this.target;
    // Clearing target first makes any second unbind() throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.durationTextView = null;
    target.durationLayout = null;
  }
}
