/*
 * Contract for friend-list rows: each row reports a stable id and one of the listed row kinds.
 */
package com.peldatia.snow.feature.friends.friendlist.viewmodel;

public interface IFriendListViewModel {
    enum FriendListItemType {
        HEADER, FRIEND_ITEM, ADDED_ME_INFO, ME, ADD_FRIEND_BTN, QUICK_CHAT, MARGIN, SUGGEST
    }

    long getItemId();

    FriendListItemType getItemType();
}
