/*
 * Suggested-friend row that reuses all of the friend row's data and equality but reports SUGGEST,
 * so its id falls in band 7 << 31.
 */
package com.peldatia.snow.feature.friends.friendlist.viewmodel;

import com.peldatia.snow.feature.friends.select.viewmodel.Friend;

public class FriendListViewSuggestModel extends FriendListViewModel {

    public FriendListViewSuggestModel(Friend friend, boolean bold) {
        super(friend, bold);
    }

    @Override
    public FriendListItemType getItemType() {
        return FriendListItemType.SUGGEST;
    }

}
