/*
 * Adds to the add-friend button row contract a checked state, a secondary text line and the row's
 * suggestion category.
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.friend;

import com.peldatia.snow.feature.friends.common.FriendViewHolderWithAddFriendButtonModel;

public interface TobeFriendModel extends FriendViewHolderWithAddFriendButtonModel {

    public boolean isChecked();

    public String getDisplayText();

    public BaseTobeFriendViewModel.TobeFriendType getFriendType();
}
