/*
 * Hosts the screen that lists LINE contacts for adding as friends, and records which friends were
 * added or removed while it is open. onCreate places an AddByLineFragment in the layout, and that
 * fragment loads and shows the list. When no LINE link exists, the fragment starts the LINE link
 * screen with request code 11. Its result comes back to handleLineLinkActivity, which fetches the
 * account info and then asks the fragment to reload. The list reports each add or remove to
 * onFriendAdded or onFriendRemoved. finish returns both change maps as the result, except on the
 * exits that call super.finish directly.
 */
package com.peldatia.snow.feature.friends.newfriends.addbyline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.peldatia.nb.common.NbApplication;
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

public class AddByLineActivity extends SnowBaseActivity implements OnFriendChangeEventListener {

    /**
     * Set in onCreate, either reused from the container or newly created, and read by
     * loginWithLineToken to trigger a reload.
     */
    AddByLineFragment fragment;

    // 추가된 친구 목록
    private HashMap<String, FriendInfo> addedFriends;

    // 삭제된 친구 목록
    private HashMap<String, FriendInfo> removedFriends;


    /**
     * Starts this screen with request code 10001 and no FromWhere extra, so the fragment falls
     * back to its default FromWhere.
     */
    public static void startForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, AddByLineActivity.class), 10001);
    }

    /**
     * The extra key is FromWhere's simple class name. onCreate copies the intent extras into the
     * fragment arguments, and resolveFromWhere reads them back with this same key.
     */
    public static void startForResultWithFrom(Activity activity, FromWhere fromWhere) {
        Intent intent = new Intent(activity, AddByLineActivity.class);
        intent.putExtra(FromWhere.class.getSimpleName(), fromWhere);
        activity.startActivityForResult(intent, 10001);
    }

    /**
     * Started without a request code, so the result that finish sets has no receiver.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AddByLineActivity.class));
    }

    /**
     * Fetches the account info for the returned token as a LINE account. On success, the result is
     * cast to SnsInfo and the fragment reloads its list. Errors go to SnowExceptionHandler and
     * leave the list as it is.
     */
    private void loginWithLineToken(String token) {
        UserBO.fetchSnsInfo(token, SnsInfo.SnsType.LINE, null, new SimpleListenerOnUiThread() {
            public void onLineTokenLinked(SnsInfo snsInfoModel) {
                if (fragment != null) {
                    fragment.refreshFriends();
                }
            }

            @Override
            public void onErrorUiThread(Throwable e) {
                SnowExceptionHandler.handleError(e);
            }

            @Override
            public void onSuccessUiThread(Object o) {
                onLineTokenLinked((SnsInfo) o);
            }
        });
    }

    /**
     * Keeps only net changes: if the friend was removed earlier in this session, the removal is
     * cancelled instead of recording an add. For example, removing "a" and then adding "a" leaves
     * both maps without "a".
     */
    @Override
    public void onFriendAdded(FriendInfo friend) {
        if (removedFriends.containsKey(friend.getFriendId())) {
            removedFriends.remove(friend.getFriendId());
        } else {
            addedFriends.put(friend.getFriendId(), friend);
        }
    }

    /**
     * Mirror of onFriendAdded: undoing an earlier add clears it from addedFriends instead of
     * recording a removal.
     */
    @Override
    public void onFriendRemoved(FriendInfo friend) {
        if (addedFriends.containsKey(friend.getFriendId())) {
            addedFriends.remove(friend.getFriendId());
        } else {
            removedFriends.put(friend.getFriendId(), friend);
        }
    }

    /**
     * Skips the finish override, so a result code the fragment has just set (10 or 11) is not
     * replaced by RESULT_OK and the change maps.
     */
    public void finishActivity() {
        // 단순 super.finish();
        super.finish();
    }

    /**
     * Every exit that calls finish(), including the title bar's left button, returns RESULT_OK
     * together with both maps.
     */
    @Override
    public void finish() {

        // 어떤 친구가 추가 되었고 삭제 되었는 지가 담기게 된다.
        Intent result = new Intent();
        result.putExtra("friends_added_info_map", addedFriends);
        result.putExtra("friends_removed_info_map", removedFriends);
        setResult(RESULT_OK, result);
        super.finish();
    }

    /**
     * Request code 11 matches the one the fragment passes to LineLinkActivity.start. A result code
     * of 2 shows the link-failure toast and closes through super.finish, so no result is set and
     * the caller sees the default RESULT_CANCELED. Any other code is ignored.
     */
    @OnActivityResult(requestCode = 11)
    public void handleLineLinkActivity(int resultCode, Intent intent) {
        switch (resultCode) {
            case RESULT_OK:
                String token = intent.getStringExtra("token");

                loginWithLineToken(token);
                break;
            case 2:
                Toast.makeText(NbApplication.getAppContext(), R.string.sns_link_fail_alert, Toast.LENGTH_SHORT).show();
                super.finish();
                break;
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
        setContentView(R.layout.activity_add_by_line_messenger);

        // After recreation, the fragment manager has already restored the fragment into the
        // container, so it is looked up instead of adding a second one.
        if (savedInstanceState != null) {
            fragment = (AddByLineFragment) getSupportFragmentManager().findFragmentById(R.id.activity_add_by_line);
        }
        if (fragment == null) {
            fragment = new AddByLineFragment();
            Bundle bundle = null;
            if (getIntent() != null) {
                bundle = getIntent().getExtras();
            }
            if (bundle != null) {
                fragment.setArguments(bundle);
            }

            getSupportFragmentManager().beginTransaction().add(R.id.activity_add_by_line, fragment).commit();
        }

        // Both maps start empty on every onCreate, including after recreation, so changes recorded
        // before a recreation are not carried over.
        addedFriends = new HashMap<>();
        removedFriends = new HashMap<>();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Registered with the bus only while resumed; onPause undoes this, so the two calls must stay
     * paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }
}
