/*
 * Fills StickerPackViewHolder's four ImageView fields from the inflated row by view id, and unbind
 * sets them back to null. Each lookup throws, naming the field, if the id is missing or the view
 * is not an ImageView.
 */
package com.peldatia.nb.common.camera.sticker;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class StickerPackViewHolder_ViewBinding implements Unbinder {
  private StickerPackViewHolder target;

  public StickerPackViewHolder_ViewBinding(StickerPackViewHolder target, View source) {
    this.target = target;

    target.mMyIconPack = Utils.findRequiredViewAsType(source, R.id.my_icon_pack, "field 'mMyIconPack'", ImageView.class);
    target.mIconPack = Utils.findRequiredViewAsType(source, R.id.icon_pack, "field 'mIconPack'", ImageView.class);
    target.mIconPackOff = Utils.findRequiredViewAsType(source, R.id.icon_pack_off, "field 'mIconPackOff'", ImageView.class);
    target.mIconNew = Utils.findRequiredViewAsType(source, R.id.icon_new, "field 'mIconNew'", ImageView.class);
  }

  @Override
  public void unbind() {
    StickerPackViewHolder target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyIconPack = null;
    target.mIconPack = null;
    target.mIconPackOff = null;
    target.mIconNew = null;
  }
}
