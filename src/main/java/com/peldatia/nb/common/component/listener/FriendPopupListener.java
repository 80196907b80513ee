/*
 * Callback that shows a friend popup for one user and its origin.
 */
package com.peldatia.nb.common.component.listener;

import com.peldatia.snow.object.FromWhere;

public interface FriendPopupListener {
	/**
	 * 친구 관련 팝업
	 */
	void showFriendPopup(String userStarId, String userName, String imagePath, FromWhere fromWhere);
}
