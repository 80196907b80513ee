/*
 * Binds the fragment's views by id and wires the chat test button, then undoes both. The
 * constructor looks up each required view, failing if one is missing or has the wrong type, and
 * keeps the button so unbind can remove its listener. unbind clears the fragment's view fields and
 * can run only once.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class LiveCastPublishingInfoDialogFragment_ViewBinding implements Unbinder {
  private LiveCastPublishingInfoDialogFragment target;

  /**
   * Kept only so unbind can detach the click listener from the button.
   */
  private View viewChatTest;

  public LiveCastPublishingInfoDialogFragment_ViewBinding(final LiveCastPublishingInfoDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mTxtBar = Utils.findRequiredViewAsType(source, R.id.txt_bar, "field 'mTxtBar'", TextView.class);
    target.mTxtInfo = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'mTxtInfo'", TextView.class);
    target.mAreaInfo = Utils.findRequiredViewAsType(source, R.id.area_info, "field 'mAreaInfo'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_chat_test, "field 'mBtnChatTest' and method 'onChatTestButtonClick'");
    target.mBtnChatTest = Utils.castView(view, R.id.btn_chat_test, "field 'mBtnChatTest'", Button.class);
    viewChatTest = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the previous
    // one has been dispatched, so one tap starts one chat test.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChatTestButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    LiveCastPublishingInfoDialogFragment target = this.target;
    // target is cleared before the fields, so a second unbind fails fast instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtBar = null;
    target.mTxtInfo = null;
    target.mAreaInfo = null;
    target.mBtnChatTest = null;

    viewChatTest.setOnClickListener(null);
    viewChatTest = null;
  }
}
