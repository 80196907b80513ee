/*
 * Header row carrying a count; the row id hashes the type name with the count.
 */
package com.peldatia.snow.feature.friends.select.viewmodel;

import com.peldatia.snow.feature.friends.newfriends.HeaderItemViewModel;

public class FriendSelectHeaderViewModel implements HeaderItemViewModel, FriendSelectViewModel {
    private int  count;
    private long itemId;

    public FriendSelectHeaderViewModel(int count) {
        this.count = count;
        // Because the count is part of the id, a header for 3 and one for 5 get different ids, so
        // changing the count yields a new row id.
        itemId = (getViewType().name() + count).hashCode();
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * Returns 0 for every header.
     */
    @Override
    public int getSpanSize() {
        return 0;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.HEADER;
    }

    @Override
    public long getItemId() {
        return itemId;
    }
}
