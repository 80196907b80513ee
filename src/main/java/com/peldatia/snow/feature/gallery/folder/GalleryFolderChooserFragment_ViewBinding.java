/*
 * Binds the fragment's mRecyclerView to the view with id folder_list on construction and clears
 * the field on unbind.
 */
package com.peldatia.snow.feature.gallery.folder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.GestureRecyclerView;
import com.peldatia.snow.R;

public class GalleryFolderChooserFragment_ViewBinding implements Unbinder {
  private GalleryFolderChooserFragment target;

  public GalleryFolderChooserFragment_ViewBinding(GalleryFolderChooserFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the source has no view with that id or the view is not a
    // GestureRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.folder_list, "field 'mRecyclerView'", GestureRecyclerView.class);
  }

  @Override
  public void unbind() {
    GalleryFolderChooserFragment target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
