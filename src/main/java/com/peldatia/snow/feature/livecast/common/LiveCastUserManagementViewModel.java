/*
 * Wraps friend add, lookup and delete-related requests as Singles, and on each success pushes a
 * value into a one-shot Event that UI code reads through the getters. Errors pass through the
 * Single without firing any event, and each subscription runs the request and its doOnSuccess
 * again.
 */
package com.peldatia.snow.feature.livecast.common;

import android.arch.lifecycle.ViewModel;

import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.snow.bdo.livecast.LiveCastBO;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.feature.livecast.lifecycle.Event;
import com.peldatia.snow.object.response.FriendAddOneResponse;

import rx.Single;

public class LiveCastUserManagementViewModel extends ViewModel {

    Event<FriendAddOneResponse> friendAddEvent;
    Event<FriendModel> friendModelEvent;
    Event<String> deleteEvent;

    public LiveCastUserManagementViewModel() {
        this.friendAddEvent = new Event<>();
        this.friendModelEvent = new Event<>();
        this.deleteEvent = new Event<>();
    }

    public Single<FriendAddOneResponse> addFriend(String targetUserId, String fromLocation) {
        return LiveCastBO.addFriendAsync(targetUserId, fromLocation)
                .doOnSuccess(response -> friendAddEvent.trigger(response));
    }

    public Single<FriendModel> findFriend(final String userId) {
        return LiveCastBO.getFriend(userId)
                .doOnSuccess(friendModel -> friendModelEvent.trigger(friendModel));
    }

    /**
     * The request made is FriendBO.fetchFriendInfo; on success deleteEvent receives the userId
     * argument, not the response object.
     */
    public Single<BaseObject> deleteFriend(final String userId) {
        return FriendBO.fetchFriendInfo(userId)
                .toSingle()
                .doOnSuccess(baseObject -> deleteEvent.trigger(userId));
    }

    public Event<FriendAddOneResponse> getFriendAddEvent() {
        return friendAddEvent;
    }

    public Event<FriendModel> getFriendModelEvent() {
        return friendModelEvent;
    }

    public Event<String> getDeleteEvent() {
        return deleteEvent;
    }


}
