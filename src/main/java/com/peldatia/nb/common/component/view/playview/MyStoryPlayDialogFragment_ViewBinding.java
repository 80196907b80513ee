/*
 * Butter Knife binding for the fragment. The constructor lets the base binding bind its views
 * first, then finds each view by id in the source hierarchy and assigns it to the matching field.
 * unbind clears these fields and then delegates to the base. The required-view lookups throw when
 * an id is missing or the view has another type, so the layout must hold all eleven ids.
 */
package com.peldatia.nb.common.component.view.playview;

import com.peldatia.nb.common.R;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.ProgressImageView;

public class MyStoryPlayDialogFragment_ViewBinding extends AbstractBaseMyStoryPlayDialogFragment_ViewBinding {
  private MyStoryPlayDialogFragment target;

  public MyStoryPlayDialogFragment_ViewBinding(MyStoryPlayDialogFragment target, View source) {
    // super runs first, so the base fields are bound before these.
    super(target, source);

    this.target = target;

    target.mProgressImageView = Utils.findRequiredViewAsType(source, R.id.area_progress_img, "field 'mProgressImageView'", ProgressImageView.class);
    target.mAreaProgress = Utils.findRequiredViewAsType(source, R.id.area_progress, "field 'mAreaProgress'", ViewGroup.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'mTxtTime'", TextView.class);
    target.coachMarkView = Utils.findRequiredViewAsType(source, R.id.coachmark_area, "field 'coachMarkView'", ConstraintLayout.class);
    target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.coachmark_image_bg, "field 'backgroundImageView'", ImageView.class);
    target.nextTextView = Utils.findRequiredViewAsType(source, R.id.txt_navi_next, "field 'nextTextView'", TextView.class);
    target.backTextView = Utils.findRequiredViewAsType(source, R.id.txt_navi_back, "field 'backTextView'", TextView.class);
    target.areaBackView = Utils.findRequiredView(source, R.id.area_back, "field 'areaBackView'");
    target.areaNextView = Utils.findRequiredView(source, R.id.area_next, "field 'areaNextView'");
    target.dividerLine = Utils.findRequiredView(source, R.id.coachmark_divider, "field 'dividerLine'");
  }

  @Override
  public void unbind() {
    MyStoryPlayDialogFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressImageView = null;
    target.mAreaProgress = null;
    target.mTxtName = null;
    target.mTxtTime = null;
    target.coachMarkView = null;
    target.backgroundImageView = null;
    target.nextTextView = null;
    target.backTextView = null;
    target.areaBackView = null;
    target.areaNextView = null;
    target.dividerLine = null;

    // The base fields are cleared last, the reverse of the constructor order.
    super.unbind();
  }
}
