/*
 * Connects a FriendSelectChatViewHolder to its inflated layout by looking up each required view by
 * id and storing it in the holder's package-private fields. unbind clears those fields and may run
 * only once.
 */
package com.peldatia.snow.feature.friends.select.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.messenger.channel.view.ChatChannelProfileView;

public class FriendSelectChatViewHolder_ViewBinding implements Unbinder {
  private FriendSelectChatViewHolder target;

  public FriendSelectChatViewHolder_ViewBinding(FriendSelectChatViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the layout lacks the id or the view
    // there has a different type.
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'mCheckBox'", CheckBox.class);
    target.mProfileImageView = Utils.findRequiredViewAsType(source, R.id.chat_profile_view, "field 'mProfileImageView'", ChatChannelProfileView.class);
    target.mDisplayNameTextView = Utils.findRequiredViewAsType(source, R.id.display_name_text_view, "field 'mDisplayNameTextView'", TextView.class);
    target.mCountTextView = Utils.findRequiredViewAsType(source, R.id.count_text_view, "field 'mCountTextView'", TextView.class);
    target.mDescTextView = Utils.findRequiredViewAsType(source, R.id.desc_text_view, "field 'mDescTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendSelectChatViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBox = null;
    target.mProfileImageView = null;
    target.mDisplayNameTextView = null;
    target.mCountTextView = null;
    target.mDescTextView = null;
  }
}
