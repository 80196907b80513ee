/*
 * "More" row for one friend type in the to-be-friend list. Its id is hashed from "MORE" joined
 * with the given string id, and it carries a loading flag that the caller sets.
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel;

import com.peldatia.snow.feature.friends.newfriends.addfriends.TobeFriendDataLoader;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.friend.BaseTobeFriendViewModel;

/**
 * 더보기 데이터 모델
 */
public class TobeMoreViewModel implements TobeFriendDataLoader.More, TobeModel {

    private long id;
    /**
     * False until setLoading is called; read through isLoading.
     */
    private boolean loading;
    private BaseTobeFriendViewModel.TobeFriendType friendType;

    public TobeMoreViewModel(String id, BaseTobeFriendViewModel.TobeFriendType friendType) {
        // getViewType always returns MORE, even when called from the constructor, so the hashed
        // string is "MORE" followed by the given id.
        this.id = (getViewType().name() + id).hashCode();
        this.friendType = friendType;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public BaseTobeFriendViewModel.TobeFriendType getFriendType() {
        return friendType;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public TobeViewType getViewType() {
        return TobeViewType.MORE;
    }

    @Override
    public long getItemId() {
        return id;
    }
}
