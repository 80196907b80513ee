/*
 * Supplies a margin row for the friend list; its id is the MARGIN ordinal shifted left 31 bits, 6
 * << 31 = 12884901888, the same for every instance.
 */
package com.peldatia.snow.feature.friends.friendlist.viewmodel;

public class FriendListMarginViewModel implements IFriendListViewModel {

    private int marginTop;
    private int marginBottom;

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    @Override
    public long getItemId() {
        return (long) FriendListItemType.MARGIN.ordinal() << 31;
    }

    @Override
    public FriendListItemType getItemType() {
        return FriendListItemType.MARGIN;
    }

}
