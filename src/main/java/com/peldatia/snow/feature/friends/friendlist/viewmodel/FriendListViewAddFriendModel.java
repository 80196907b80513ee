/*
 * Carries the friend count, the recommendation count and the add-friend kind for the add-friend
 * button row; all three are fixed at construction.
 */
package com.peldatia.snow.feature.friends.friendlist.viewmodel;

import com.peldatia.snow.feature.messenger.channel.common.AddFriendType;

public class FriendListViewAddFriendModel implements IFriendListViewModel {

	AddFriendType addFriendType;

	int friendCount;

	int recommendCount;

	public FriendListViewAddFriendModel(int friendCount, int recommendCount, AddFriendType addFriendType) {
		this.friendCount = friendCount;
		this.recommendCount = recommendCount;
		this.addFriendType = addFriendType;
	}

	public int getFriendCount() {
		return friendCount;
	}

	public int getRecommendCount() {
		return recommendCount;
	}

	public AddFriendType getAddFriendType() {
		return addFriendType;
	}

	/**
	 * The id is the hash of the enum constant name ADD_FRIEND_BTN, so every instance reports the
	 * same id whatever its counts.
	 */
	@Override
	public long getItemId() {
		return getItemType().name().hashCode();
	}

	@Override
	public FriendListItemType getItemType() {
		return FriendListItemType.ADD_FRIEND_BTN;
	}

}
