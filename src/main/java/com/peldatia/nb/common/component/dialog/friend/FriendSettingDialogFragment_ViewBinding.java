/*
 * Connects a FriendSettingDialogFragment to its inflated view tree. The constructor looks up each
 * required view, stores it in the fragment's fields and attaches click listeners that call the
 * matching fragment method, and unbind reverses this once. The binder keeps its own references to
 * the six clickable views so that unbind can detach their listeners after the fragment fields have
 * been nulled.
 */
package com.peldatia.nb.common.component.dialog.friend;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class FriendSettingDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null so that a second call throws.
   */
  private FriendSettingDialogFragment target;

  /**
   * Held only so that unbind can remove this view's click listener, because the fragment's own
   * field is cleared separately.
   */
  private View unblockView;

  private View blockView;

  private View deleteView;

  private View modifyNameView;

  private View addFriendView;

  private View reportView;

  public FriendSettingDialogFragment_ViewBinding(final FriendSettingDialogFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, so each lookup assigns it and then both the fragment
    // field and the binder's private field receive the same view.
    View view;
    // Title and message use framework ids (android.R.id), not app ids. A missing view makes
    // findRequiredViewAsType fail with the quoted field description rather than leave the field
    // null.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, android.R.id.title, "field 'mTxtTitle'", TextView.class);
    target.mTxtContent = Utils.findRequiredViewAsType(source, android.R.id.message, "field 'mTxtContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_unblock_friend, "field 'mLayoutUnblock' and method 'friendUnblock'");
    target.mLayoutUnblock = view;
    unblockView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so quick
    // double taps do not call friendUnblock twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.friendUnblock();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_block_friend, "field 'mLayoutBlock' and method 'friendBlock'");
    target.mLayoutBlock = view;
    blockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.friendBlock();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_delete_friend, "field 'mLayoutDelete' and method 'friendDelete'");
    target.mLayoutDelete = view;
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.friendDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_name, "field 'mLayoutModifyName' and method 'modifyName'");
    target.mLayoutModifyName = view;
    modifyNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyName();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_friend, "field 'mLayoutAddFriend' and method 'addFriend'");
    target.mLayoutAddFriend = view;
    addFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addFriend();
      }
    });
    // The popup container is bound without a click listener, which is why the binder keeps no
    // field for it.
    target.mLayoutFriendSettingPopup = Utils.findRequiredView(source, R.id.layout_friend_setting_popup, "field 'mLayoutFriendSettingPopup'");
    view = Utils.findRequiredView(source, R.id.layout_report, "field 'mLayoutReport' and method 'report'");
    target.mLayoutReport = view;
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.report();
      }
    });
  }

  @Override
  public void unbind() {
    FriendSettingDialogFragment target = this.target;
    // Calling unbind a second time throws IllegalStateException, because the first call set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mTxtContent = null;
    target.mLayoutUnblock = null;
    target.mLayoutBlock = null;
    target.mLayoutDelete = null;
    target.mLayoutModifyName = null;
    target.mLayoutAddFriend = null;
    target.mLayoutFriendSettingPopup = null;
    target.mLayoutReport = null;

    // Listeners are removed through the binder's own references because the fragment fields were
    // already set to null above.
    unblockView.setOnClickListener(null);
    unblockView = null;
    blockView.setOnClickListener(null);
    blockView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    modifyNameView.setOnClickListener(null);
    modifyNameView = null;
    addFriendView.setOnClickListener(null);
    addFriendView = null;
    reportView.setOnClickListener(null);
    reportView = null;
  }
}
