/*
 * Looks up R.id.recycler_view in the inflated layout and stores it in the fragment's
 * mRecyclerView. unbind releases it again.
 */
package com.peldatia.snow.feature.gallery.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class GalleryItemChooserFragment_ViewBinding implements Unbinder {
  private GalleryItemChooserFragment target;

  public GalleryItemChooserFragment_ViewBinding(GalleryItemChooserFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GalleryItemChooserFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
