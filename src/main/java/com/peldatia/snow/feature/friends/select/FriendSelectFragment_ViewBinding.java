/*
 * Connects the views of an inflated FriendSelectFragment layout to its fields and routes clicks on
 * the two send buttons to the fragment. Each lookup fails with the quoted description when the
 * view is missing or of the wrong type. The button views are kept so that unbind can clear their
 * click listeners before dropping the references.
 */
package com.peldatia.snow.feature.friends.select;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.GestureRecyclerView;
import com.peldatia.nb.common.component.view.SnowDeletableEditText;
import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.snow.R;

public class FriendSelectFragment_ViewBinding implements Unbinder {
  private FriendSelectFragment target;

  private View btnSendView;

  private View btnSendSnapView;

  public FriendSelectFragment_ViewBinding(final FriendSelectFragment target, View source) {
    this.target = target;

    View view;
    // mAreaRoot, mBtnSend, mIconSend and mBtnSendSnap are bound as plain View, so no cast is
    // checked for them.
    target.mAreaRoot = Utils.findRequiredView(source, R.id.area_root, "field 'mAreaRoot'");
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBarView'", TitleBarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_friends, "field 'mRecyclerView'", GestureRecyclerView.class);
    // btn_send is both a field and the target of the handler named dummy.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'dummy'");
    target.mBtnSend = view;
    btnSendView = view;
    // Debouncing drops rapid repeat taps on the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dummy();
      }
    });
    target.mIconSend = Utils.findRequiredView(source, R.id.icon_send, "field 'mIconSend'");
    target.mTxtReceivers = Utils.findRequiredViewAsType(source, R.id.txt_receivers, "field 'mTxtReceivers'", TextView.class);
    target.mScrollViewReceivers = Utils.findRequiredViewAsType(source, R.id.scroll_view_receivers, "field 'mScrollViewReceivers'", HorizontalScrollView.class);
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", SnowDeletableEditText.class);
    // btn_send_snap is the button whose debounced tap calls onSendClick.
    view = Utils.findRequiredView(source, R.id.btn_send_snap, "field 'mBtnSendSnap' and method 'onSendClick'");
    target.mBtnSendSnap = view;
    btnSendSnapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClick();
      }
    });
  }

  @Override
  public void unbind() {
    FriendSelectFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAreaRoot = null;
    target.mTitleBarView = null;
    target.mRecyclerView = null;
    target.mBtnSend = null;
    target.mIconSend = null;
    target.mTxtReceivers = null;
    target.mScrollViewReceivers = null;
    target.mEditSearch = null;
    target.mBtnSendSnap = null;

    // The click listeners are cleared so the buttons no longer hold the anonymous listeners, which
    // reference the fragment.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnSendSnapView.setOnClickListener(null);
    btnSendSnapView = null;
  }
}
