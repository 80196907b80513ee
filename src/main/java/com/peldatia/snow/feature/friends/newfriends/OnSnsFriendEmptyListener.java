package com.peldatia.snow.feature.friends.newfriends;

/**
 * Single callback fired when a social network friend list turns out empty.
 */
public interface OnSnsFriendEmptyListener {

    void onSnsFriendEmpty();

}
