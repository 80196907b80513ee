/*
 * Connects DialogLiveCastError's view fields and tap handler to an inflated layout, and undoes
 * that on unbind. The constructor resolves three views by id, wires the root's click to
 * onClickBackground, and keeps the root so unbind can remove the listener. unbind then clears the
 * target's fields.
 */
package com.peldatia.snow.feature.livecast.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class DialogLiveCastError_ViewBinding implements Unbinder {
  private DialogLiveCastError target;

  private View viewLayoutRoot;

  public DialogLiveCastError_ViewBinding(DialogLiveCastError target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type raises an error naming the quoted field.
    target.mImgErrorCoco = Utils.findRequiredViewAsType(source, R.id.img_error_coco, "field 'mImgErrorCoco'", ImageView.class);
    target.mTxtErrorMessage = Utils.findRequiredViewAsType(source, R.id.txt_error_message, "field 'mTxtErrorMessage'", TextView.class);
    // The root is looked up once and serves both the mLayoutRoot field and the click handler.
    view = Utils.findRequiredView(source, R.id.layout_root, "field 'mLayoutRoot' and method 'onClickBackground'");
    target.mLayoutRoot = Utils.castView(view, R.id.layout_root, "field 'mLayoutRoot'", FrameLayout.class);
    viewLayoutRoot = view;
    // The debouncing listener drops rapid repeat taps before calling onClickBackground.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackground();
      }
    });
  }

  @Override
  public void unbind() {
    DialogLiveCastError target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgErrorCoco = null;
    target.mTxtErrorMessage = null;
    target.mLayoutRoot = null;

    viewLayoutRoot.setOnClickListener(null);
    viewLayoutRoot = null;
  }
}
