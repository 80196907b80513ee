/*
 * Looks up the five views of the post filter guide by id in the source view and assigns them to
 * the fragment's fields, typing the image and text views on the way. unbind nulls every field, and
 * the fragment's animation callbacks rely on that null to end their loop.
 */
package com.peldatia.nb.common.camera.decoration;

import com.peldatia.nb.common.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PostFilterGuideFragment_ViewBinding implements Unbinder {
  private PostFilterGuideFragment target;

  public PostFilterGuideFragment_ViewBinding(PostFilterGuideFragment target, View source) {
    this.target = target;

    target.mAreaCaptionGuide = Utils.findRequiredView(source, R.id.area_caption_guide, "field 'mAreaCaptionGuide'");
    target.mIconAreaCaptionGuide = Utils.findRequiredView(source, R.id.icon_area_caption_guide, "field 'mIconAreaCaptionGuide'");
    target.mIconCaptionGuideInside = Utils.findRequiredViewAsType(source, R.id.icon_inside_caption_guide, "field 'mIconCaptionGuideInside'", ImageView.class);
    target.mIconCaptionGuideOutside = Utils.findRequiredViewAsType(source, R.id.icon_outside_caption_guide, "field 'mIconCaptionGuideOutside'", ImageView.class);
    target.mTxtCaptionGuide = Utils.findRequiredViewAsType(source, R.id.txt_caption_guide, "field 'mTxtCaptionGuide'", TextView.class);
  }

  @Override
  public void unbind() {
    PostFilterGuideFragment target = this.target;
    // The target is cleared before the fields, so a repeated call finds null and throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAreaCaptionGuide = null;
    target.mIconAreaCaptionGuide = null;
    target.mIconCaptionGuideInside = null;
    target.mIconCaptionGuideOutside = null;
    target.mTxtCaptionGuide = null;
  }
}
