/*
 * Read-only view of a friend as the select screen needs it; DefaultFriend backs it with copied
 * FriendModel values.
 */
package com.peldatia.snow.feature.friends.select.viewmodel;

public interface Friend {
    String getFriendId();

    String getFriendName();

    long getFriendSeq();

    int getInviteType();

    String getProfilePath();

    long getUpdatedTime();

    int getUserType();

    boolean isBlockYou();

    boolean isNewbie();
}
