/*
 * Connects the fragment's mRecyclerView field to the view with id stickers inside the given root,
 * failing if that view is missing or has another type, and sets the field back to null on unbind.
 */
package com.peldatia.nb.common.camera.decoration.poststicker.item;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.FadingEdgeRecyclerView;
import com.peldatia.snow.R;

public class PostStickerItemListFragment_ViewBinding implements Unbinder {
  private PostStickerItemListFragment target;

  public PostStickerItemListFragment_ViewBinding(PostStickerItemListFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.stickers, "field 'mRecyclerView'", FadingEdgeRecyclerView.class);
  }

  @Override
  public void unbind() {
    PostStickerItemListFragment target = this.target;
    // unbind works only once. A second call throws because the target reference has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
