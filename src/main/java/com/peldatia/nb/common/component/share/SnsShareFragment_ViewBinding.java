/*
 * Binds SnsShareFragment's eight view fields to views found by id in the inflated layout, and
 * clears them again on unbind. The fragment creates it through ButterKnife.bind in onViewCreated
 * and calls unbind in onDestroyView, so the fields are null outside that window.
 */
package com.peldatia.nb.common.component.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.nb.common.component.view.RoundFrameLayout;
import com.peldatia.snow.R;

public class SnsShareFragment_ViewBinding implements Unbinder {
  private SnsShareFragment target;

  @UiThread
  public SnsShareFragment_ViewBinding(SnsShareFragment target, View source) {
    this.target = target;

    target.viewBackground = Utils.findRequiredView(source, R.id.view_background, "field 'viewBackground'");
    target.mLayoutMain = Utils.findRequiredViewAsType(source, R.id.layout_share_capture, "field 'mLayoutMain'", RoundFrameLayout.class);
    target.mLiveCastCaptureImageView = Utils.findRequiredViewAsType(source, R.id.iv_share_capture, "field 'mLiveCastCaptureImageView'", ImageView.class);
    target.areaMain = Utils.findRequiredView(source, R.id.area_main, "field 'areaMain'");
    target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview_share, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
    target.areaSnsItems = Utils.findRequiredViewAsType(source, R.id.area_sns_items, "field 'areaSnsItems'", LinearLayout.class);
    target.mTxtShare = Utils.findRequiredViewAsType(source, R.id.txt_share, "field 'mTxtShare'", TextView.class);
    target.progressImageView = Utils.findRequiredViewAsType(source, R.id.progress_for_share, "field 'progressImageView'", ProgressImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SnsShareFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBackground = null;
    target.mLayoutMain = null;
    target.mLiveCastCaptureImageView = null;
    target.areaMain = null;
    target.mHorizontalScrollView = null;
    target.areaSnsItems = null;
    target.mTxtShare = null;
    target.progressImageView = null;
  }
}
