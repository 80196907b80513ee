/*
 * Connects a LiveCastEndPublisherFragment to its inflated layout. The constructor looks up each
 * required view by id in the given root, stores it in the fragment's field, and wires the done
 * button to onClickDone. unbind reverses this by clearing the fields and the click listener, so
 * the views and the fragment can be released. It may be called only once per binding.
 */
package com.peldatia.snow.feature.livecast.end;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class LiveCastEndPublisherFragment_ViewBinding implements Unbinder {
  private LiveCastEndPublisherFragment target;

  /**
   * Kept only so unbind can detach the listener, which captures the target fragment.
   */
  private View doneButtonView;

  public LiveCastEndPublisherFragment_ViewBinding(final LiveCastEndPublisherFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing or the view has another type, and the quoted
    // text names the field in that error.
    target.mImgThumbnail = Utils.findRequiredViewAsType(source, R.id.img_thumbnail, "field 'mImgThumbnail'", ImageView.class);
    target.mLayoutPolicyViolation = Utils.findRequiredViewAsType(source, R.id.layout_policy_violation, "field 'mLayoutPolicyViolation'", LinearLayout.class);
    target.mLayoutCountInformation = Utils.findRequiredViewAsType(source, R.id.layout_count_info, "field 'mLayoutCountInformation'", LinearLayout.class);
    target.mTxtRuntime = Utils.findRequiredViewAsType(source, R.id.txt_runtime, "field 'mTxtRuntime'", TextView.class);
    target.mTxtParticipantCount = Utils.findRequiredViewAsType(source, R.id.txt_participant_count, "field 'mTxtParticipantCount'", TextView.class);
    target.mTxtLikeCount = Utils.findRequiredViewAsType(source, R.id.txt_like_count, "field 'mTxtLikeCount'", TextView.class);
    target.mTxtAddedFriendCount = Utils.findRequiredViewAsType(source, R.id.txt_added_friend_count, "field 'mTxtAddedFriendCount'", TextView.class);
    target.mTxtEndedNext = Utils.findRequiredViewAsType(source, R.id.txt_ended_next, "field 'mTxtEndedNext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onClickDone'");
    doneButtonView = view;
    // The debouncing listener drops clicks that repeat in quick succession, so a burst of taps
    // runs onClickDone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDone();
      }
    });
  }

  @Override
  public void unbind() {
    LiveCastEndPublisherFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgThumbnail = null;
    target.mLayoutPolicyViolation = null;
    target.mLayoutCountInformation = null;
    target.mTxtRuntime = null;
    target.mTxtParticipantCount = null;
    target.mTxtLikeCount = null;
    target.mTxtAddedFriendCount = null;
    target.mTxtEndedNext = null;

    // Without this, the anonymous listener would keep the fragment reachable through the button.
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
  }
}
