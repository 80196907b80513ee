/*
 * Looks up the eight views LiveCastParticipantFragment works with in its inflated layout and
 * assigns them to its fields; unbind sets those fields back to null. No click listeners are
 * installed, so unbind only clears references. Every lookup is required, so a layout missing any
 * of these ids makes the constructor throw.
 */
package com.peldatia.snow.feature.livecast.participant;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;
import com.snowcorp.snow.livecast.SnowExoPlayerView;

public class LiveCastParticipantFragment_ViewBinding implements Unbinder {
  private LiveCastParticipantFragment target;

  @UiThread
  public LiveCastParticipantFragment_ViewBinding(LiveCastParticipantFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // findRequiredView is untyped, so mLayoutMessages is held as a plain View with no cast check.
    target.mLayoutMessages = Utils.findRequiredView(source, R.id.ll_messages, "field 'mLayoutMessages'");
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", SnowExoPlayerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.imgNoTouch = Utils.findRequiredViewAsType(source, R.id.iv_noTouch, "field 'imgNoTouch'", ImageView.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.bg, "field 'imgBackground'", ImageView.class);
    target.txtToast = Utils.findRequiredViewAsType(source, R.id.txt_toast, "field 'txtToast'", TextView.class);
    target.txtPleaseWait = Utils.findRequiredViewAsType(source, R.id.txt_please_wait, "field 'txtPleaseWait'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveCastParticipantFragment target = this.target;
    // The local copy lets this.target be nulled at once, so a second unbind throws before any
    // field is touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mLayoutMessages = null;
    target.playerView = null;
    target.progressBar = null;
    target.imgNoTouch = null;
    target.imgBackground = null;
    target.txtToast = null;
    target.txtPleaseWait = null;
  }
}
