package com.peldatia.snow.feature.livecast.overlay;

/**
 * The card in a live cast's chat that offers to add the publisher as a friend.
 */
public class LiveCastChatModelAddFriend implements LiveCastChatModel {
    private final String userId;
    private final String userName;
    private final String profileImageUrl;

    public LiveCastChatModelAddFriend(String userId, String userName, String profileImageUrl) {
        this.userId = userId;
        this.userName = userName;
        this.profileImageUrl = profileImageUrl;
    }

    @Override
    public LiveCastChatViewType getViewType() {
        return LiveCastChatViewType.ADD_FRIEND;
    }

    /** One card per user, as the chat rows hash their type and id. */
    @Override
    public long getId() {
        return (getViewType().name() + userId).hashCode();
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }
}
