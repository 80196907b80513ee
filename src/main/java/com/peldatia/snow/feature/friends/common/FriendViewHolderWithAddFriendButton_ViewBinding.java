/*
 * ButterKnife binding for the add-button row. The superclass binds the five shared views, and this
 * class binds the checkbox and routes its clicks to OnAddButtonClick. Unbind clears this class's
 * own state before delegating, so the two parts are released in the reverse of the order they were
 * bound.
 */
package com.peldatia.snow.feature.friends.common;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.SnowAddFriendCheckBox;
import com.peldatia.snow.R;

public class FriendViewHolderWithAddFriendButton_ViewBinding extends FriendViewHolder_ViewBinding {
  private FriendViewHolderWithAddFriendButton target;

  private View addButtonView;

  public FriendViewHolderWithAddFriendButton_ViewBinding(final FriendViewHolderWithAddFriendButton target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.snow_add_friend_check_box, "field 'mSnowAddFriendCheckBox' and method 'OnAddButtonClick'");
    target.mSnowAddFriendCheckBox = Utils.castView(view, R.id.snow_add_friend_check_box, "field 'mSnowAddFriendCheckBox'", SnowAddFriendCheckBox.class);
    // Kept so unbind can detach the click listener.
    addButtonView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive while it is disabled
    // after a previous click, which damps rapid repeat taps on the checkbox.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnAddButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    FriendViewHolderWithAddFriendButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSnowAddFriendCheckBox = null;

    // Removing the listener drops the view's reference to the anonymous class and, through it, to
    // target.
    addButtonView.setOnClickListener(null);
    addButtonView = null;

    // The superclass has its own target field, so its check for a second unbind runs independently
    // of the one above.
    super.unbind();
  }
}
