/*
 * Holds a title, a list of string pairs and a count for the added-me info row, all filled through
 * setters after construction.
 */
package com.peldatia.snow.feature.friends.friendlist.viewmodel;

import android.util.Pair;

import java.util.List;

public class FriendListViewAddedMeInfoModel implements IFriendListViewModel {

	private String infoTitle;
	private List<Pair<String, String>> addedMeList;
	private int addedMeCount;

	public void setAddedMeCount(int addedMeCount) {
		this.addedMeCount = addedMeCount;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	public void setAddedMeList(List<Pair<String, String>> addedMeList) {
		this.addedMeList = addedMeList;
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	public List<Pair<String, String>> getAddedMeList() {
		return addedMeList;
	}

	public int getAddedMeCount() {
		return addedMeCount;
	}

	/**
	 * The id comes from the title's hash, so setInfoTitle must run first: a null title throws
	 * NullPointerException, and two rows with the same title share an id.
	 */
	@Override
	public long getItemId() {
		return infoTitle.hashCode();
	}

	@Override
	public FriendListItemType getItemType() {
		return FriendListItemType.ADDED_ME_INFO;
	}

}
