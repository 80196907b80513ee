/*
 * Quick chat row exposing a list of view holder models; its id is the QUICK_CHAT ordinal shifted
 * left 31 bits, 5 << 31 = 10737418240, for every instance.
 */
package com.peldatia.snow.feature.friends.friendlist.viewmodel;

import com.peldatia.snow.feature.friends.common.FriendViewHolderModel;

import java.util.List;

public class FriendListViewQuickChatModel implements IFriendListViewModel {

	private List<FriendViewHolderModel> chatItems;

	public List<FriendViewHolderModel> getChatItems() {
		return chatItems;
	}

	@Override
	public long getItemId() {
		return (long) FriendListItemType.QUICK_CHAT.ordinal() << 31;
	}

	@Override
	public FriendListItemType getItemType() {
		return FriendListItemType.QUICK_CHAT;
	}

}
