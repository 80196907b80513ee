/*
 * Assigns the friend row holder's five views from its item view by id and wires clicks on the call
 * button to onVoipButtonClick, passing the clicked view along. unbind clears the fields, removes
 * that listener, and throws if the bindings were already cleared.
 */
package com.peldatia.snow.feature.friends.friendlist.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class FriendListFriendViewHolder_ViewBinding implements Unbinder {
  private FriendListFriendViewHolder target;

  private View videoCallView;

  public FriendListFriendViewHolder_ViewBinding(final FriendListFriendViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'imgProfile'", ImageView.class);
    target.mNewIcon = Utils.findRequiredViewAsType(source, R.id.item_new_icon, "field 'mNewIcon'", ImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtname, "field 'mTxtName'", TextView.class);
    target.mItemLine = Utils.findRequiredView(source, R.id.friends_item_divider, "field 'mItemLine'");
    // The description names both the field and the method. If the id is missing, the error
    // therefore shows that the click binding failed as well.
    view = Utils.findRequiredView(source, R.id.friends_item_video_call, "field 'video_call' and method 'onVoipButtonClick'");
    target.video_call = Utils.castView(view, R.id.friends_item_video_call, "field 'video_call'", ImageView.class);
    videoCallView = view;
    // Clicks go through a debouncing listener, so rapid repeated taps on the call button reach the
    // holder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVoipButtonClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FriendListFriendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgProfile = null;
    target.mNewIcon = null;
    target.mTxtName = null;
    target.mItemLine = null;
    target.video_call = null;

    // The listener is removed through the separately kept view, because target.video_call was set
    // to null just above.
    videoCallView.setOnClickListener(null);
    videoCallView = null;
  }
}
