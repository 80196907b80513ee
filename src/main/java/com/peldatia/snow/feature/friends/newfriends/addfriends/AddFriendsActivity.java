/*
 * Hosts AddFriendsFragment and gathers the friends that were added or removed, returned to the
 * caller as two maps keyed by friend id. The maps are filled from two sources. Child screens
 * started with request code 10001 are merged in onActivityResult, and the fragment's selected and
 * unselected lists are merged in finish(). onCreate creates both maps, so it must run before
 * either merge. The activity is registered on the event bus only between onResume and onPause.
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends;

import com.peldatia.snow.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.peldatia.nb.common.camera.FriendInfo;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.feature.SnowBaseActivity;

import java.util.HashMap;

public class AddFriendsActivity extends SnowBaseActivity {

	/**
	 * Keyed by friend id, so a later put for the same id replaces the earlier entry.
	 */
	private HashMap<String, FriendInfo> addedFriends;
	private HashMap<String, FriendInfo> removedFriends;
	/**
	 * Read from the "from_where" extra and passed on to the fragment under RequestFrom's simple
	 * class name.
	 */
	private RequestFrom requestFrom;
	private AddFriendsFragment fragment;

	/**
	 * Request code 10001 lets the caller recognise the result, which carries the two maps as
	 * extras.
	 */
	public static void startForResult(Activity from, RequestFrom requestFrom) {
		Intent intent = new Intent(from, AddFriendsActivity.class);
		intent.putExtra("from_where", requestFrom);
		from.startActivityForResult(intent, 10001);
	}

	public static void start(Context context, RequestFrom requestFrom) {
		Intent intent = new Intent(context, AddFriendsActivity.class);
		intent.putExtra("from_where", requestFrom);
		context.startActivity(intent);
	}

	public static void startForResultFromFragment(Fragment context, RequestFrom requestFrom) {
		Intent intent = new Intent(context.getContext(), AddFriendsActivity.class);
		intent.putExtra("from_where", requestFrom);
		context.startActivityForResult(intent, 10001);
	}


	/**
	 * Skips the overridden finish(), so no result intent is built and the caller gets any earlier
	 * result, or RESULT_CANCELED by default.
	 */
	public void finishActivity() {
		super.finish();
	}

	@Override
	public void finish() {
		// The fragment lists are applied after the child results, so for the same friend id the
		// fragment's entry wins.
		if (fragment != null) {
			for (FriendInfo friend : fragment.getSelectedFriends()) {
				addedFriends.put(friend.getFriendId(), friend);
			}
			for (FriendInfo friend : fragment.getUnselectedFriends()) {
				removedFriends.put(friend.getFriendId(), friend);
			}
		}

		Intent intent = new Intent();
		intent.putExtra("friends_added_info_map", addedFriends);
		intent.putExtra("friends_removed_info_map", removedFriends);
		setResult(RESULT_OK, intent);
		super.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case 30004: {
				// Result 10000 from request 30004 closes this screen without sending the maps
				// back.
				if (resultCode == 10000) {
					finishActivity();
				}
				break;
			}
			case 10001:
				// these result codes are handed straight back to the caller
				if (resultCode == 10 || resultCode == 11) {
					setResult(resultCode);
					// super.finish() is used so that the overridden finish() does not replace this
					// bare result code with RESULT_OK and the maps.
					super.finish();
					return;
				}
				if (data != null) {
					// The keys match the ones finish() writes, so a nested instance of this
					// activity passes its maps up to this one.
					HashMap<String, FriendInfo> receivedAddedFriends = (HashMap<String, FriendInfo>)data.getSerializableExtra("friends_added_info_map");
					if (receivedAddedFriends != null) {
						addedFriends.putAll(receivedAddedFriends);
					}

					HashMap<String, FriendInfo> receivedRemovedFriends = (HashMap<String, FriendInfo>)data.getSerializableExtra("friends_removed_info_map");
					if (receivedRemovedFriends != null) {
						removedFriends.putAll(receivedRemovedFriends);
					}
				}
				break;
			default: {
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_friends);

		requestFrom = (RequestFrom)getIntent().getSerializableExtra("from_where");
		// After recreation the fragment manager restores the existing fragment, so a new one with
		// arguments is added only the first time.
		fragment = (AddFriendsFragment)getSupportFragmentManager().findFragmentById(R.id.frame_container);
		if (fragment == null) {
			fragment = new AddFriendsFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable(RequestFrom.class.getSimpleName(), requestFrom);
			fragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().add(R.id.frame_container, fragment).commit();
		}

		// Created fresh in every onCreate with no saved state, so merged entries are lost when the
		// activity is recreated.
		addedFriends = new HashMap<>();
		removedFriends = new HashMap<>();

		// Opening this screen resets the new-friend badge count to zero.
		MyInfoSharedPref.getPrefs().setNewFriendBadgeCount(0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		// Forwards only to PermissionHelper, without calling super.
		PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
	}
}
