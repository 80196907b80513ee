/*
 * Wires MyStickerFragment's empty-state area, guide text and guide image from the inflated source
 * view, after the base class has bound its own views, and clears them again on unbind. Every
 * lookup is required, so a layout missing one of these IDs fails at binding time.
 */
package com.peldatia.nb.common.camera.sticker;

import com.peldatia.nb.common.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

public class MyStickerFragment_ViewBinding extends AbstractStickerFragment_ViewBinding {
  private MyStickerFragment fragment;

  public MyStickerFragment_ViewBinding(MyStickerFragment fragment, View source) {
    super(fragment, source);

    this.fragment = fragment;

    fragment.mAreaMyStickerEmptyViewLayout =
        Utils.findRequiredView(source, R.id.area_my_sticker_empty, "field 'mAreaMyStickerEmptyViewLayout'");
    fragment.mGuideTextView =
        Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'mGuideTextView'", TextView.class);
    fragment.mGuideImageView =
        Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'mGuideImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyStickerFragment target = this.fragment;
    // A second unbind throws. The fragment's own fields are cleared before the base class unbinds
    // its part.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.mAreaMyStickerEmptyViewLayout = null;
    target.mGuideTextView = null;
    target.mGuideImageView = null;

    super.unbind();
  }
}
