/*
 * Turns one follower entry from the server response into the row model read by the add-friend
 * button holder. Its friend and loading flags are flipped by the adapter while a request runs.
 */
package com.peldatia.snow.feature.friends.followerlist;

import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.feature.friends.common.FriendViewHolderWithAddFriendButtonModel;
import com.peldatia.snow.object.response.FollowersListResponse;

class FollowerListFollowerViewModel implements FriendViewHolderWithAddFriendButtonModel, FollowerListViewModel {
    private String friendId;
    private String friendName;
    private String profilePath;
    private boolean isFriend;
    private boolean isLoading;
    private boolean isNew = false;
    private long itemKey;
    private long seq;

    public FollowerListFollowerViewModel(FollowersListResponse.Follower follower, long lastVisitTime) {
        this.seq = follower.getFriendSeq();
        this.friendId = follower.getFriendId();
        this.friendName = follower.getFriendName();
        this.profilePath = follower.getProfilePath();
        // A follower counts as a friend only when its invite type equals the FRIEND code.
        this.isFriend = follower.getInviteType() == DataModelConstants.InviteType.FRIEND.getCode();
        // New means registered after the previous visit and not already a friend; both times are
        // compared directly, with no unit conversion.
        this.isNew = follower.getRegisteredDatetime() > lastVisitTime && !isFriend;
        // Stable id for the adapter: the hash of the type name plus the id, so id "abc" hashes the
        // string "FOLLOWERabc".
        this.itemKey = (getViewType().name() + friendId).hashCode();
    }

    @Override
    public String getId() {
        return friendId;
    }

    public void setFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    @Override
    public String getName() {
        return friendName;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    @Override
    public boolean isNew() {
        return isNew;
    }

    @Override
    public boolean isShowId() {
        return true;
    }

    @Override
    public boolean isAddFriendChecked() {
        return isFriend;
    }

    @Override
    public boolean isAddFriendAnimating() {
        return isLoading;
    }

    @Override
    public FollowerListViewType getViewType() {
        return FollowerListViewType.FOLLOWER;
    }

    @Override
    public long getItemId() {
        return itemKey;
    }

    @Override
    public String getProfileImageUrl() {
        return profilePath;
    }
}
