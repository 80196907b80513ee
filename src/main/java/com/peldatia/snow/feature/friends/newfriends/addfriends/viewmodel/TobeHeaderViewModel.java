/*
 * Header row for the to-be-friend list. Its id hashes "HEADER" joined with the count, so a count
 * of 5 gives the hash of "HEADER5".
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel;

import com.peldatia.snow.feature.friends.newfriends.HeaderItemViewModel;

/**
 * 맞팔하시겠어요 헤더 데이터 모델
 */
public class TobeHeaderViewModel implements HeaderItemViewModel, TobeModel {

    private long id;
    private int count;
    private int extra;

    public TobeHeaderViewModel(int count, int extra) {
        this.count = count;
        this.extra = extra;
        id = (getViewType().name() + count).hashCode();
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * Changes only what getSpanSize returns. The id, fixed from count in the constructor, stays
     * the same.
     */
    public void setExtra(int extra) {
        this.extra = extra;
    }

    @Override
    public int getSpanSize() {
        return extra;
    }

    @Override
    public TobeViewType getViewType() {
        return TobeViewType.HEADER;
    }

    @Override
    public long getItemId() {
        return id;
    }
}
