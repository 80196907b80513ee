package com.peldatia.snow.feature.friends.newfriends;

import com.peldatia.nb.common.camera.FriendInfo;

/**
 * Receives each friend added or removed, as a FriendInfo, while friends are being added.
 */
public interface OnFriendChangeEventListener {
	void onFriendAdded(FriendInfo friendInfo);

	void onFriendRemoved(FriendInfo friendInfo);
}
