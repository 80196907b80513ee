/*
 * Name, id and profile image URL as read from any friend row.
 */
package com.peldatia.snow.feature.friends.newfriends;

public interface FriendItemViewModel {
    String getName();

    String getId();

    String getProfileImageUrl();
}
