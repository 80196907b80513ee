/*
 * Shows a fixed row that opens the add-friends screen, tagged as a request from friend selection;
 * bind has nothing to fill in.
 */
package com.peldatia.snow.feature.friends.select.viewholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.newfriends.addfriends.AddFriendsActivity;
import com.peldatia.snow.feature.friends.newfriends.addfriends.RequestFrom;

public class FriendSelectAddFriendViewHolder extends AbsViewHolder {

	public FriendSelectAddFriendViewHolder(ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_select_add_friend, parent, false));
		itemView.setOnClickListener(view -> {
			// A result can be requested only from an Activity context. Any other context falls
			// back to a plain start, and the same analytics event is logged in both cases.
			if (view.getContext() instanceof Activity){
				FlurryHelper.logEvent("sendto.addfriend.bottom");
				AddFriendsActivity.startForResult((Activity) view.getContext(), RequestFrom.FRIEND_SELECT);
			} else {
				FlurryHelper.logEvent("sendto.addfriend.bottom");
				AddFriendsActivity.start(view.getContext(), RequestFrom.FRIEND_SELECT);
			}
		});
	}

	@Override
	public void bind(Object model) {
	}
}
