/*
 * Binds the publisher overlay's five buttons (like, live capture, sticker, more and close) to
 * handler methods on LiveCastOverlayPublisherFragment, after the base overlay binding has done its
 * part. Each button is kept in a field so unbind can detach its listeners. The base class is
 * unbound last, the reverse of construction order.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.livecast.overlay.BaseLiveCastOverlayFragment_ViewBinding;

public class LiveCastOverlayPublisherFragment_ViewBinding extends BaseLiveCastOverlayFragment_ViewBinding {
  private LiveCastOverlayPublisherFragment target;

  /**
   * Button views are retained only to clear their listeners in unbind; this binding assigns no
   * fragment field for them.
   */
  private View likeView;

  private View liveCaptureView;

  private View stickerView;

  private View moreView;

  private View closeView;

  public LiveCastOverlayPublisherFragment_ViewBinding(final LiveCastOverlayPublisherFragment target,
      View source) {
    // The base binding runs first, so its fields are bound before these handlers are attached.
    super(target, source);

    this.target = target;

    View view;
    // A missing id makes construction throw, naming the method the view was meant for.
    view = Utils.findRequiredView(source, R.id.btn_like, "method 'onClickLike'");
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLike();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_livecapture, "method 'onClickLiveCapture'");
    liveCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLiveCapture();
      }
    });
    // The sticker button is the only one here with both a click and a long-click handler.
    view = Utils.findRequiredView(source, R.id.btn_sticker, "method 'onClickSticker' and method 'onLongClickSticker'");
    stickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSticker();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // Returns the handler's result; true consumes the long press, so no click follows it.
        return target.onLongClickSticker();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onClickMore'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onCLickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickClose();
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    likeView.setOnClickListener(null);
    likeView = null;
    liveCaptureView.setOnClickListener(null);
    liveCaptureView = null;
    stickerView.setOnClickListener(null);
    // The long-click listener is cleared as well, since sticker is the only view that has one.
    stickerView.setOnLongClickListener(null);
    stickerView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    super.unbind();
  }
}
