/*
 * Hosts the Facebook friend-adding screen in a fragment and tracks which friends the user adds or
 * removes while it is open. Callers launch it for a result, and a normal finish returns the net
 * added and removed friend maps. A separate Facebook link step reports back through
 * onActivityResult. On success, the activity fetches the account's SNS info and then tells the
 * fragment to start loading. Event bus registration follows the resumed state.
 */
package com.peldatia.snow.feature.friends.newfriends.addbyfacebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.peldatia.nb.common.camera.FriendInfo;
import com.peldatia.nb.common.component.acitivityresult.ActivityResult;
import com.peldatia.nb.common.component.acitivityresult.OnActivityResult;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.object.model.SnsInfo;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.exception.SnowExceptionHandler;
import com.peldatia.snow.feature.SnowBaseActivity;
import com.peldatia.snow.feature.friends.newfriends.OnFriendChangeEventListener;
import com.peldatia.snow.object.FromWhere;

import java.util.HashMap;

/**
 * 페이스북으로 친구 추가 입니다.
 */
public class AddByFacebookActivity extends SnowBaseActivity implements OnFriendChangeEventListener {

	/**
	 * Both maps are keyed by friend id, and an id is never in both, because each callback first
	 * cancels a matching entry in the opposite map.
	 */
	private HashMap<String, FriendInfo> addedFriendMap;
	private HashMap<String, FriendInfo> removedFriendMap;


	/**
	 * Both launchers use request code 10001; startFrom also stores the FromWhere extra under its
	 * simple class name, and onCreate passes it on as fragment arguments.
	 */
	public static void start(Activity activity) {
		Intent intent = new Intent(activity, AddByFacebookActivity.class);
		activity.startActivityForResult(intent, 10001);
	}

	public static void startFrom(Activity activity, FromWhere from) {
		Intent intent = new Intent(activity, AddByFacebookActivity.class);
		intent.putExtra(FromWhere.class.getSimpleName(), from);
		activity.startActivityForResult(intent, 10001);
	}

	AddByFacebookFragment fragment;

	private void linkFacebookAccount(final String token) {
		UserBO.fetchSnsInfo(token, SnsInfo.SnsType.FACEBOOK, null,
				new SimpleListenerOnUiThread() {
					public void onFacebookLinked(SnsInfo snsInfo) {
						if(fragment!=null){
							fragment.startLoading();
						}
					}

					@Override
					public void onErrorUiThread(Throwable e) {
						SnowExceptionHandler.handleError(e);
					}

					@Override
					public void onSuccessUiThread(Object snsInfo) {
						onFacebookLinked((SnsInfo) snsInfo);
					}
				});
	}

	/**
	 * Adding a friend who was removed earlier cancels the removal instead of recording an add; for
	 * example, removing and then adding one id leaves both maps empty.
	 */
	@Override
	public void onFriendAdded(FriendInfo friend) {
		if(removedFriendMap.containsKey(friend.getFriendId())){
			removedFriendMap.remove(friend.getFriendId());
		}
		else{
			addedFriendMap.put(friend.getFriendId(), friend);
		}
	}

	@Override
	public void onFriendRemoved(FriendInfo friend) {
		if(addedFriendMap.containsKey(friend.getFriendId())){
			addedFriendMap.remove(friend.getFriendId());
		}
		else{
			removedFriendMap.put(friend.getFriendId(), friend);
		}
	}

	/**
	 * Closes through the base class, so no result intent is set.
	 */
	public void finishWithoutResult(){
		super.finish();
	}


	@Override
	public void finish(){
		Intent intent = new Intent();
		intent.putExtra("friends_added_info_map", addedFriendMap);
		intent.putExtra("friends_removed_info_map", removedFriendMap);
		setResult(RESULT_OK, intent);
		super.finish();
	}

	/**
	 * The annotation ties this handler to request code 10 for ActivityResult dispatch. Result code
	 * 2 shows the link failure toast and closes through super.finish, so no maps are returned. Any
	 * other code is ignored.
	 */
	@OnActivityResult(requestCode = 10)
	public void handleFacebookLinkActivity(int resultCode, Intent intent) {

		switch (resultCode) {
			case RESULT_OK:
				String token = intent.getStringExtra("token");
				linkFacebookAccount(token);
				break;
			case 2:
				Toast.makeText(this, R.string.snslink_failmessage, Toast.LENGTH_SHORT).show();
				super.finish();
				break;
			default:
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		ActivityResult.handleActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_by_facebook);

		// Reuses a fragment already in the container, as after recreation; only when none is found
		// is a new one built and given the launch intent's extras.
		fragment = (AddByFacebookFragment) getSupportFragmentManager().findFragmentById(R.id.activity_container);
		if (fragment == null) {
			fragment = new AddByFacebookFragment();

			Bundle arguments = null;
			Intent intent = getIntent();
			if (intent != null) {
				arguments = intent.getExtras();
			}
			if (arguments != null) {
				fragment.setArguments(arguments);
			}

			getSupportFragmentManager().beginTransaction().add(R.id.activity_container, fragment).commit();
		}
		addedFriendMap = new HashMap<>();
		removedFriendMap = new HashMap<>();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with registration in onResume, so bus events reach this activity only while it is
		// resumed.
		BusProvider.getInstance().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
	}

}
