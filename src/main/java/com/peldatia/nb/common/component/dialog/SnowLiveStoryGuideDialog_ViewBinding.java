/*
 * Connects SnowLiveStoryGuideDialog's annotated fields and click method to views found under a
 * source view, and undoes this in unbind. Every lookup is required, so a layout that lacks one of
 * the ids fails at binding time, with the quoted field name in the message.
 */
package com.peldatia.nb.common.component.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.snow.common.R;

public class SnowLiveStoryGuideDialog_ViewBinding implements Unbinder {
  private SnowLiveStoryGuideDialog target;

  private View rootView;

  public SnowLiveStoryGuideDialog_ViewBinding(SnowLiveStoryGuideDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView' and method 'rootViewClick'");
    target.mRootView = view;
    rootView = view;
    // Debounced, so taps that arrive close together trigger rootViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rootViewClick();
      }
    });
    target.mIconLiveStoryGuideInside = Utils.findRequiredViewAsType(source, R.id.icon_live_story_guide_inside, "field 'mIconLiveStoryGuideInside'", ImageView.class);
    target.mIconLiveStoryGuideOutside = Utils.findRequiredViewAsType(source, R.id.icon_live_story_guide_outside, "field 'mIconLiveStoryGuideOutside'", ImageView.class);
    target.mTxtLiveStoryGuide = Utils.findRequiredView(source, R.id.txt_live_story_guide, "field 'mTxtLiveStoryGuide'");
  }

  @Override
  public void unbind() {
    SnowLiveStoryGuideDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mIconLiveStoryGuideInside = null;
    target.mIconLiveStoryGuideOutside = null;
    target.mTxtLiveStoryGuide = null;

    // Removing the listener also drops the view's reference to the dialog, which the anonymous
    // listener captured.
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
