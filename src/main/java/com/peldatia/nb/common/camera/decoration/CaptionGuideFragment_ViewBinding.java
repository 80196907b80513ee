/*
 * Binds CaptionGuideFragment's five view fields to views in source by id, throwing
 * IllegalStateException that names the field if a view is missing or of the wrong type. It clears
 * the fields again in unbind.
 */
package com.peldatia.nb.common.camera.decoration;

import com.peldatia.nb.common.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CaptionGuideFragment_ViewBinding implements Unbinder {
  private CaptionGuideFragment target;

  public CaptionGuideFragment_ViewBinding(CaptionGuideFragment target, View source) {
    this.target = target;

    // The two area views are kept as plain View, so only the three typed lookups check a class.
    target.mAreaCaptionGuide = Utils.findRequiredView(source, R.id.caption_guide_area, "field 'mAreaCaptionGuide'");
    target.mIconAreaCaptionGuide = Utils.findRequiredView(source, R.id.icon_caption_guide_area, "field 'mIconAreaCaptionGuide'");
    target.mIconCaptionGuideInside = Utils.findRequiredViewAsType(source, R.id.icon_caption_guide_inside, "field 'mIconCaptionGuideInside'", ImageView.class);
    target.mIconCaptionGuideOutside = Utils.findRequiredViewAsType(source, R.id.icon_caption_guide_outside, "field 'mIconCaptionGuideOutside'", ImageView.class);
    target.mTxtCaptionGuide = Utils.findRequiredViewAsType(source, R.id.txt_caption_guide, "field 'mTxtCaptionGuide'", TextView.class);
  }

  /**
   * May run only once; a second call throws because target is cleared first. Afterwards,
   * startGuideAnimation's null checks make it return early.
   */
  @Override
  public void unbind() {
    CaptionGuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy so it is
    // not held after onDestroyView.
    target.mAreaCaptionGuide = null;
    target.mIconAreaCaptionGuide = null;
    target.mIconCaptionGuideInside = null;
    target.mIconCaptionGuideOutside = null;
    target.mTxtCaptionGuide = null;
  }
}
