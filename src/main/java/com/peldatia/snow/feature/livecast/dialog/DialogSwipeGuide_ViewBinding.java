/*
 * Connects a DialogSwipeGuide's view fields to views in an inflated layout, and sends clicks on
 * all five of them to the same close handler. The constructor finds each view by id and stores it
 * on the target, cast to ImageView or TextView where the field needs that type. It also keeps its
 * own reference to the view and attaches a debouncing click listener. unbind reverses this exactly
 * once: it clears the target's fields, then removes each listener and drops its own references.
 */
package com.peldatia.snow.feature.livecast.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class DialogSwipeGuide_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled; unbind sets this to null so that a second call fails fast.
   */
  private DialogSwipeGuide target;

  /**
   * Own references to each clickable view, kept so that unbind can still detach the listener after
   * the target's fields have been cleared.
   */
  private View viewAreaCaptionGuide;

  private View viewIconAreaCaptionGuide;

  private View viewIconCaptionGuideInside;

  private View viewIconCaptionGuideOutside;

  private View viewTxtCaptionGuide;

  public DialogSwipeGuide_ViewBinding(final DialogSwipeGuide target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string is used only
    // in that error message.
    view = Utils.findRequiredView(source, R.id.area_caption_guide_27f, "field 'mAreaCaptionGuide' and method 'onClickClose'");
    target.mAreaCaptionGuide = view;
    viewAreaCaptionGuide = view;
    // A debouncing listener ignores further clicks while a debounced click is still being handled,
    // so a quick burst of taps does not call onClickClose again and again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_area_caption_guide_280, "field 'mIconAreaCaptionGuide' and method 'onClickClose'");
    target.mIconAreaCaptionGuide = view;
    viewIconAreaCaptionGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_caption_guide_inside_282, "field 'mIconCaptionGuideInside' and method 'onClickClose'");
    // castView throws if the view found is not an ImageView, and names the field in the message.
    target.mIconCaptionGuideInside = Utils.castView(view, R.id.icon_caption_guide_inside_282, "field 'mIconCaptionGuideInside'", ImageView.class);
    viewIconCaptionGuideInside = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_caption_guide_outside_281, "field 'mIconCaptionGuideOutside' and method 'onClickClose'");
    target.mIconCaptionGuideOutside = Utils.castView(view, R.id.icon_caption_guide_outside_281, "field 'mIconCaptionGuideOutside'", ImageView.class);
    viewIconCaptionGuideOutside = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_caption_guide_283, "field 'mTxtCaptionGuide' and method 'onClickClose'");
    target.mTxtCaptionGuide = Utils.castView(view, R.id.txt_caption_guide_283, "field 'mTxtCaptionGuide'", TextView.class);
    viewTxtCaptionGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    DialogSwipeGuide target = this.target;
    // This guard makes unbind single-use: a second call throws here instead of reaching the view
    // references that are nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAreaCaptionGuide = null;
    target.mIconAreaCaptionGuide = null;
    target.mIconCaptionGuideInside = null;
    target.mIconCaptionGuideOutside = null;
    target.mTxtCaptionGuide = null;

    // Each listener is removed before its reference is dropped, because once the reference is
    // nulled nothing is left to detach the listener with.
    viewAreaCaptionGuide.setOnClickListener(null);
    viewAreaCaptionGuide = null;
    viewIconAreaCaptionGuide.setOnClickListener(null);
    viewIconAreaCaptionGuide = null;
    viewIconCaptionGuideInside.setOnClickListener(null);
    viewIconCaptionGuideInside = null;
    viewIconCaptionGuideOutside.setOnClickListener(null);
    viewIconCaptionGuideOutside = null;
    viewTxtCaptionGuide.setOnClickListener(null);
    viewTxtCaptionGuide = null;
  }
}
