/*
 * Wires six click targets in the participant overlay layout to handler methods of
 * LiveCastOverlayParticipantFragment, on top of whatever the parent binding sets up. The
 * constructor runs the parent first, then for each id finds the required view, keeps it in a field
 * of this class and installs a debounced listener. unbind clears these listeners and fields first
 * and then lets the parent clear its own bindings, the reverse of construction order. None of
 * these six views is stored on the fragment.
 */
package com.peldatia.snow.feature.livecast.participant;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.livecast.overlay.BaseLiveCastOverlayFragment_ViewBinding;

public class LiveCastOverlayParticipantFragment_ViewBinding extends BaseLiveCastOverlayFragment_ViewBinding {
  /**
   * Separate from any target field in the parent binding; only this class reads it, in the unbind
   * check.
   */
  private LiveCastOverlayParticipantFragment target;

  private View closeView;

  private View likeAnimationView;

  private View likeView;

  private View liveCaptureView;

  private View stickerView;

  private View moreView;

  @UiThread
  public LiveCastOverlayParticipantFragment_ViewBinding(final LiveCastOverlayParticipantFragment target, View source) {
    // The parent binds first, so a missing id in its layout throws before any listener in this
    // class is installed.
    super(target, source);

    this.target = target;

    View view;
    // The description names only the method, because this view is not also stored in a fragment
    // field.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_like_animation, "method 'onClickLikeAnimationLayout'");
    likeAnimationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLikeAnimationLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_like, "method 'onClickLike'");
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLike();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_capture, "method 'onClickLiveCapture'");
    liveCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLiveCapture();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_dim_bottom, "method 'onClickDimBottom'");
    // stickerView holds the layout_dim_bottom view; unbind clears it under this name.
    stickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClickDimBottom is the only handler here that receives the clicked view.
        target.onClickDimBottom(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onClickMore'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMore();
      }
    });
  }

  /**
   * Fails on a second call through the target check, before the parent's unbind is reached.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its field is nulled, so the view no longer refers back to
    // the fragment through it.
    closeView.setOnClickListener(null);
    closeView = null;
    likeAnimationView.setOnClickListener(null);
    likeAnimationView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    liveCaptureView.setOnClickListener(null);
    liveCaptureView = null;
    stickerView.setOnClickListener(null);
    stickerView = null;
    moreView.setOnClickListener(null);
    moreView = null;

    // The parent is cleared last, so its views stay bound until every listener added here is gone.
    super.unbind();
  }
}
