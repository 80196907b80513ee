/*
 * Row for the share-to-SNS buttons; its id is the hash of "SHARE_SNS", the same for every
 * instance.
 */
package com.peldatia.snow.feature.friends.select.viewmodel;

public class FriendSelectSnsViewModel implements FriendSelectViewModel {
    private long itemId;

    public FriendSelectSnsViewModel() {
        this.itemId = getViewType().name().hashCode();
    }

    @Override
    public ViewType getViewType() {
        return ViewType.SHARE_SNS;
    }

    @Override
    public long getItemId() {
        return itemId;
    }
}
