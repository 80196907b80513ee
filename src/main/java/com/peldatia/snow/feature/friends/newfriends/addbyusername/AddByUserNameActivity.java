/*
 * Hosts the add-by-username screen and keeps a net record of friend changes made while it is open.
 * onCreate places an AddByUserNameFragment in the container, passing the launch intent's extras as
 * its arguments. Friend add and remove events arrive through OnFriendChangeEventListener and
 * update two maps keyed by friend id, and finish() returns both maps to the caller. Keyboard
 * show/hide changes are forwarded to the fragment's search state, and the activity is registered
 * on the event bus only between onResume and onPause.
 */
package com.peldatia.snow.feature.friends.newfriends.addbyusername;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.peldatia.nb.common.camera.FriendInfo;
import com.peldatia.nb.common.util.KeyboardDetector;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.SnowBaseActivity;
import com.peldatia.snow.feature.friends.newfriends.OnFriendChangeEventListener;
import com.peldatia.snow.object.FromWhere;

import java.util.HashMap;

/**
 * 친구 추가 메인 액티비티.
 * 친구에 대해 변경 이벤트를 받고 있다가 처리한다.
 *
 */
public class AddByUserNameActivity extends SnowBaseActivity implements OnFriendChangeEventListener {
    /**
     * Each map holds friends changed in one direction only. An add and a remove of the same id
     * cancel out, so afterwards neither map lists that id.
     */
    private HashMap<String, FriendInfo> addedFriends;
    private HashMap<String, FriendInfo> removedFriends;

    private KeyboardDetector keyboardDetector = null;
    AddByUserNameFragment fragment;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AddByUserNameActivity.class);
        // The caller receives the result under request code 10001.
        activity.startActivityForResult(intent, 10001);
        activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    public static void start(Activity activity, FromWhere from) {
        Intent intent = new Intent(activity, AddByUserNameActivity.class);
        // The extra key is the class's simple name. The value reaches the fragment because
        // onCreate copies all extras into its arguments.
        intent.putExtra(FromWhere.class.getSimpleName(), from);
        activity.startActivityForResult(intent, 10001);
        activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_layout);

        // On recreation the fragment manager has already restored the fragment in R.id.container.
        // A new one is added only when none is found, which avoids two stacked copies.
        fragment = (AddByUserNameFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = new AddByUserNameFragment();

            Bundle bundle = null;
            if (getIntent() != null) {
                bundle = getIntent().getExtras();
            }

            if (bundle != null) {
                fragment.setArguments(bundle);
            }

            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }

        addedFriends = new HashMap<>();
        removedFriends = new HashMap<>();
    }

    @Override
    public void onFriendAdded(FriendInfo friendInfo) {
        // For example, removing "x" and then adding "x" deletes it from removedFriends and leaves
        // addedFriends untouched, so the caller sees no change for "x".
        if (removedFriends.containsKey(friendInfo.getFriendId())) {
            removedFriends.remove(friendInfo.getFriendId());
        } else {
            addedFriends.put(friendInfo.getFriendId(), friendInfo);
        }
    }

    @Override
    public void onFriendRemoved(FriendInfo friendInfo) {
        if (addedFriends.containsKey(friendInfo.getFriendId())) {
            addedFriends.remove(friendInfo.getFriendId());
        } else {
            removedFriends.put(friendInfo.getFriendId(), friendInfo);
        }
    }

    /**
     * Closes without the result intent or the exit animation that finish() sets.
     */
    public void finishActivity() {
        super.finish();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // Both maps are sent with RESULT_OK on every finish, even when they are empty.
        intent.putExtra("friends_added_info_map", addedFriends);
        intent.putExtra("friends_removed_info_map", removedFriends);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (keyboardDetector == null) {
            keyboardDetector = new KeyboardDetector(getWindow().getDecorView());
        }
        keyboardDetector.addListener(keyboardListener);
    }

    @Override
    public void onDetachedFromWindow() {
        // Relies on onAttachedToWindow having already created keyboardDetector.
        keyboardDetector.removeListener(keyboardListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    private KeyboardDetector.OnKeyboardDetectListener keyboardListener = new KeyboardDetector.OnKeyboardDetectListener() {
        @Override
        public void onKeyboardStateChanged(boolean shown, int keyboardSize) {
            if (fragment != null) {
                fragment.setSearchActive(shown);
            }
        }
    };

}
