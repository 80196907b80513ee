/*
 * Header row model for the friend list, carrying a count fixed at construction and an expanded
 * flag whose setter Lombok's @Setter produces.
 */
package com.peldatia.snow.feature.friends.friendlist.viewmodel;

import com.peldatia.snow.feature.friends.newfriends.HeaderItemViewModel;

import lombok.Setter;

public class FriendListViewHeaderModel implements IFriendListViewModel,
	HeaderItemViewModel {

    private int count;

    @Setter
    private boolean expanded;


    public FriendListViewHeaderModel(int count) {
    	this.count = count;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public int getSpanSize() {
        return 0;
    }

	public boolean isExpanded() {
		return expanded;
	}

    /**
     * HEADER has ordinal 0, so the shifted part is zero and the id equals the count; for example,
     * count 12 gives id 12.
     */
    @Override
    public long getItemId() {
		return ((long) FriendListItemType.HEADER.ordinal() << 31) + count;
    }

    @Override
    public FriendListItemType getItemType() {
        return FriendListItemType.HEADER;
    }

}
