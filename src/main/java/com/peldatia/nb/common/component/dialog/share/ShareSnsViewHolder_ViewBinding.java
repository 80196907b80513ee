/*
 * ButterKnife binding for ShareSnsViewHolder. The constructor finds the btn_share view under
 * source, stores it in the holder's mImgShare and sends its clicks to the holder's onClick().
 * unbind() undoes both of these.
 */
package com.peldatia.nb.common.component.dialog.share;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class ShareSnsViewHolder_ViewBinding implements Unbinder {
  private ShareSnsViewHolder target;

  private View viewImgShare;

  public ShareSnsViewHolder_ViewBinding(final ShareSnsViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing, and the text names the field and the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'mImgShare' and method 'onClick'");
    target.mImgShare = Utils.castView(view, R.id.btn_share, "field 'mImgShare'", ImageView.class);
    viewImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShareSnsViewHolder target = this.target;
    // A second unbind() fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgShare = null;

    viewImgShare.setOnClickListener(null);
    viewImgShare = null;
  }
}
