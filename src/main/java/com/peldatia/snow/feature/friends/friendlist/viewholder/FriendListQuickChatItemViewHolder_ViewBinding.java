/*
 * Looks up the profile image and name text of a quick-chat item layout and assigns them to the
 * holder's fields. unbind clears them again.
 */
package com.peldatia.snow.feature.friends.friendlist.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class FriendListQuickChatItemViewHolder_ViewBinding implements Unbinder {
  private FriendListQuickChatItemViewHolder target;

  public FriendListQuickChatItemViewHolder_ViewBinding(FriendListQuickChatItemViewHolder target, View source) {
    this.target = target;

    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profile_image_view_3f7, "field 'profileImageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendListQuickChatItemViewHolder target = this.target;
    // Because the first unbind nulls target below, a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImageView = null;
    target.textView = null;
  }
}
