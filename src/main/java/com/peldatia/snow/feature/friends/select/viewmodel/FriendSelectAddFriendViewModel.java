/*
 * List row for the add-friend button; its id is the hash of the enum name, so every instance
 * shares one stable id.
 */
package com.peldatia.snow.feature.friends.select.viewmodel;

public class FriendSelectAddFriendViewModel implements FriendSelectViewModel {
    private long itemId;

    public FriendSelectAddFriendViewModel() {
        this.itemId = getViewType().name().hashCode();
    }

    @Override
    public ViewType getViewType() {
        return ViewType.ADD_FRIEND_BUTTON;
    }

    @Override
    public long getItemId() {
        return itemId;
    }
}
