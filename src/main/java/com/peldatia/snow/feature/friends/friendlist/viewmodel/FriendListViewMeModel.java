/*
 * Represents the current user's own row, exposing id, name and profile image path through the
 * shared friend item interface.
 */
package com.peldatia.snow.feature.friends.friendlist.viewmodel;

import com.peldatia.snow.feature.friends.newfriends.FriendItemViewModel;

public class FriendListViewMeModel implements IFriendListViewModel, FriendItemViewModel {

	String friendId = "";
	String friendName;
	String profilePath;

	public FriendListViewMeModel(String friendId, String friendName, String profilePath) {
		this.friendId = friendId;
		this.friendName = friendName;
		this.profilePath = profilePath;
	}


	/**
	 * Appending the type name keeps this id apart from a plain hash of the same friend id; string
	 * concatenation turns a null friendId into the text null rather than failing.
	 */
	@Override
	public long getItemId() {
		return (friendId + getItemType().name()).hashCode();
	}

	@Override
	public FriendListItemType getItemType() {
		return FriendListItemType.ME;
	}

	@Override
	public String getId() {
		return friendId;
	}


	@Override
	public String getName() {
		return friendName;
	}

	@Override
	public String getProfileImageUrl() {
		return profilePath;
	}
}
