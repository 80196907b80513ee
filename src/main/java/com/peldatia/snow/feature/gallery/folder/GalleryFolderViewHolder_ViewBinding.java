/*
 * Looks up the row's thumbnail, folder name and count views by id on construction and sets those
 * fields back to null on unbind; unbind may run only once.
 */
package com.peldatia.snow.feature.gallery.folder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class GalleryFolderViewHolder_ViewBinding implements Unbinder {
  private GalleryFolderViewHolder target;

  public GalleryFolderViewHolder_ViewBinding(GalleryFolderViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks that id or the view has a different type.
    target.mThumbnailImageView = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'mThumbnailImageView'", ImageView.class);
    target.mFolderNameTextView = Utils.findRequiredViewAsType(source, R.id.folder_name, "field 'mFolderNameTextView'", TextView.class);
    target.mCountTextView = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCountTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GalleryFolderViewHolder target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumbnailImageView = null;
    target.mFolderNameTextView = null;
    target.mCountTextView = null;
  }
}
