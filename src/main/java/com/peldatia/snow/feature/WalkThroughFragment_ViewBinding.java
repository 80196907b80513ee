/*
 * Binds a WalkThroughFragment to its view, looking up the video view, the subtitle TextView and
 * the start button. The button is found once and serves both as the field and as the click source;
 * its debounced clicks call btnIntroStartClick. unbind nulls all three fields and detaches the
 * listener, and a second call throws IllegalStateException.
 */
package com.peldatia.snow.feature;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.SnowVideoView;
import com.peldatia.snow.R;

public class WalkThroughFragment_ViewBinding implements Unbinder {
  private WalkThroughFragment target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View viewIntroStart;

  public WalkThroughFragment_ViewBinding(final WalkThroughFragment target, View source) {
    this.target = target;

    View view;
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", SnowVideoView.class);
    target.mTxtIntroSubTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'mTxtIntroSubTitle'", TextView.class);
    // The description names both the field and the method, so a missing-id error reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.btnIntroStart, "field 'mBtnIntroStart' and method 'btnIntroStartClick'");
    // Throws if the view found is not a TextView.
    target.mBtnIntroStart = Utils.castView(view, R.id.btnIntroStart, "field 'mBtnIntroStart'", TextView.class);
    viewIntroStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnIntroStartClick();
      }
    });
  }

  @Override
  public void unbind() {
    WalkThroughFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mTxtIntroSubTitle = null;
    target.mBtnIntroStart = null;

    viewIntroStart.setOnClickListener(null);
    viewIntroStart = null;
  }
}
