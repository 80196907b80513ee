/*
 * Model for the single loading row at the end of the list, with a fixed id made from its type
 * name.
 */
package com.peldatia.snow.feature.friends.followerlist;

public class FollowerListLoadingViewModel implements FollowerListViewModel {

    long key = getViewType().name().hashCode();

    @Override
    public FollowerListViewType getViewType() {
        return FollowerListViewType.LOADING;
    }

    @Override
    public long getItemId() {
        return key;
    }
}
