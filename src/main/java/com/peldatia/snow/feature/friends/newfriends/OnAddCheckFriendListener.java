package com.peldatia.snow.feature.friends.newfriends;

/**
 * Callbacks a row uses to report that a friend add was canceled, requested or failed.
 */
public interface OnAddCheckFriendListener {

    void onAddCanceled(String friendId);

    void onAddRequested(String friendId, String friendName);

    void onAddFailed(String friendId, String friendName);

}
