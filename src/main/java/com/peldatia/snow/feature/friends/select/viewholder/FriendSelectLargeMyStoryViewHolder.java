/*
 * A my-story row that differs from FriendSelectMyStoryViewHolder only in the larger layout it
 * passes to BaseFriendSelectMyStoryViewHolder, with the listener forwarded unchanged.
 */
package com.peldatia.snow.feature.friends.select.viewholder;

import android.view.ViewGroup;

import com.peldatia.snow.R;

public class FriendSelectLargeMyStoryViewHolder extends BaseFriendSelectMyStoryViewHolder {
  public FriendSelectLargeMyStoryViewHolder(ViewGroup parent, OnItemCheckListener listener) {
    super(parent, R.layout.friend_select_fragment_large_my_story_list_item, listener);
  }
}
