/*
 * Looks up the live-story row's title, profile image and checkbox and casts them into the holder's
 * fields. unbind clears them and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.peldatia.snow.feature.friends.select.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class FriendSelectLiveStoryViewHolder_ViewBinding implements Unbinder {
  private FriendSelectLiveStoryViewHolder target;

  public FriendSelectLiveStoryViewHolder_ViewBinding(FriendSelectLiveStoryViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at construction if its id is missing or has the wrong view class.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleTextView'", TextView.class);
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.img_live_story_profile, "field 'profileImageView'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    FriendSelectLiveStoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.profileImageView = null;
    target.checkBox = null;
  }
}
