/*
 * Runs a one-activity flow for finding friends from contacts: each step fragment reports forward
 * or back to one shared listener, which reads currentStep to pick the next fragment and show it in
 * a single container. The show... builders set currentStep and create the fragment, so each must
 * run right before showFragment. Friend add and remove callbacks are netted in two maps keyed by
 * friend id, and finish returns them to the caller as the result. The event bus is registered only
 * between onResume and onPause, so a finish-application event closes the activity only while it is
 * resumed.
 */
package com.peldatia.snow.feature.friends.newfriends.addfromcontact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.peldatia.nb.common.camera.FriendInfo;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.feature.SnowBaseActivity;
import com.peldatia.snow.feature.friends.newfriends.OnFriendChangeEventListener;
import com.peldatia.snow.feature.intro.FriendFindIntroFragment;
import com.peldatia.snow.feature.intro.FriendFindLoadingFragment;
import com.peldatia.snow.feature.intro.OptionalRegisterStepListener;
import com.peldatia.snow.feature.intro.SmsAuthFragment;
import com.peldatia.snow.feature.messenger.channel.common.AddFriendType;
import com.peldatia.snow.object.FromWhere;
import com.peldatia.snow.object.event.broadcast.FinishApplicationEvent;
import com.squareup.otto.Subscribe;

import java.util.HashMap;

// 회원가입할 때 오는 화면과 회원인데 친구추가로 들어오는 게 동일
// 하나의 액티비티에서 구현
public class AddFromContactActivity extends SnowBaseActivity implements OnFriendChangeEventListener {

    /**
     * Kept after the first build, so a second visit to the contact list step reuses the same
     * fragment and its arguments.
     */
    AddFromContactFragment fragment;
    private AddFromContactStep currentStep;
    /**
     * Friends added and removed during this visit, keyed by friend id; an id sits in at most one
     * of the two maps, because each callback first cancels an entry in the other map.
     */
    private HashMap<String, FriendInfo> addedFriends;
    private HashMap<String, FriendInfo> removedFriends;

    /**
     * Both result-starting variants use the same request code, so the caller's result handler
     * treats them alike; neither sets the list flag, so the list step is shown and the sync type
     * falls back to FROM_ADD_FRIEND.
     */
    public static void startForResult(Activity activity) {
        Intent intent = new Intent(activity, AddFromContactActivity.class);
        activity.startActivityForResult(intent, 10001);
    }

    public static void startForResultFrom(Activity activity, FromWhere fromWhere) {
        Intent intent = new Intent(activity, AddFromContactActivity.class);
        intent.putExtra(FromWhere.class.getSimpleName(), fromWhere);
        activity.startActivityForResult(intent, 10001);
    }

    /**
     * Starts without expecting a result; with the list flag false the flow finishes right after
     * the loading step, and the sync type is DEFAULT.
     */
    public static void startFromContext(Context context) {
        Intent intent = new Intent(context, AddFromContactActivity.class);
        intent.putExtra("key_show_contact_list", false);
        intent.putExtra("key_contact_sync_type", DataModelConstants.ContactSyncType.DEFAULT.getType());
        context.startActivity(intent);
    }

    /**
     * Replaces whatever the container holds; every caller passes false, so the back key never
     * walks back through earlier steps. commitAllowingStateLoss lets a step change commit even
     * after the activity state was saved, at the cost that this change may be lost on restore.
     */
    private void showFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.replace(R.id.add_from_contact_container, fragment, tag);
        if (addToBackStack) {
            ft.addToBackStack((String) null);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Despite the name it only records the step and builds the fragment; showFragment does the
     * display.
     */
    private SmsAuthFragment showSmsAuthFragment() {
        currentStep = AddFromContactStep.SMS_AUTH_FRAGMENT;
        SmsAuthFragment authFragment = SmsAuthFragment.newInstance(false);
        authFragment.setStepListener(stepListener);
        return authFragment;
    }

    private FriendFindIntroFragment showFriendFindIntroFragment() {
        currentStep = AddFromContactStep.FRIEND_FIND_INTRO_FRAGMENT;
        FriendFindIntroFragment introFragment = FriendFindIntroFragment.newInstance(false);
        introFragment.setStepListener(stepListener);
        return introFragment;
    }

    private FriendFindLoadingFragment showFriendFindLoadingFragment() {
        currentStep = AddFromContactStep.FRIEND_FIND_LOADING_FRAGMENT;
        FriendFindLoadingFragment loadingFragment = FriendFindLoadingFragment.newInstance(getContactSyncType());
        loadingFragment.setStepListener(stepListener);
        return loadingFragment;
    }

    private AddFromContactFragment showAddFromContactFragment() {
        currentStep = AddFromContactStep.ADD_FROM_CONTACT_FRAGMENT;
        // Built once; when present, the launch extras, such as FromWhere and the list flag, become
        // the fragment's arguments.
        if (fragment == null) {
            fragment = new AddFromContactFragment();
            Bundle passedInfo = null;
            if (getIntent() != null) {
                passedInfo = getIntent().getExtras();
            }
            if (passedInfo != null) {
                fragment.setArguments(passedInfo);
            }

            fragment.setRegisterStepListener(stepListener);
        }
        return fragment;
    }

    private boolean isContactListShown() {
        // Defaults to true when the extra is absent, as with both result-starting entry points.
        return getIntent().getBooleanExtra("key_show_contact_list", true);
    }

    private DataModelConstants.ContactSyncType getContactSyncType() {
        return DataModelConstants.ContactSyncType.valueOf(getIntent().getIntExtra("key_contact_sync_type", DataModelConstants.ContactSyncType.FROM_ADD_FRIEND.getType()));
    }

    private OptionalRegisterStepListener stepListener = new OptionalRegisterStepListener() {
        @Override
        public void onStepForward() {
            // Forward order is SMS auth, intro, loading, then the contact list or finish depending
            // on the list flag; forward from the list ends the activity.
            switch (currentStep) {
                case SMS_AUTH_FRAGMENT:
                    showFragment(showFriendFindIntroFragment(), AddFromContactStep.FRIEND_FIND_INTRO_FRAGMENT.getFragmentName(), false);
                    break;
                case FRIEND_FIND_INTRO_FRAGMENT:
                    showFragment(showFriendFindLoadingFragment(), AddFromContactStep.FRIEND_FIND_LOADING_FRAGMENT.getFragmentName(), false);
                    break;
                case FRIEND_FIND_LOADING_FRAGMENT:
                    if (isContactListShown()) {
                        showFragment(showAddFromContactFragment(), AddFromContactStep.ADD_FROM_CONTACT_FRAGMENT.getFragmentName(), false);
                    } else {
                        finish();
                    }
                    break;
                case ADD_FROM_CONTACT_FRAGMENT:
                    finish();
                    break;
                default:
                    // nothing to do
                    break;
            }
        }

        @Override
        public void onStepBack() {
            // Back from SMS auth moves on to the intro step instead of leaving; back from any
            // other step ends the activity, which still returns both maps through finish.
            switch (currentStep) {
                case SMS_AUTH_FRAGMENT:
                    showFragment(showFriendFindIntroFragment(), AddFromContactStep.FRIEND_FIND_INTRO_FRAGMENT.getFragmentName(), false);
                    break;
                default:
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onFriendAdded(FriendInfo friendInfo) {
        // An add that undoes an earlier remove only drops the remove entry; e.g. removing and then
        // adding the same id leaves that id in neither map.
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
     * Bypasses the result set in finish, so the caller receives whatever result was set before, or
     * canceled if none was.
     */
    public void finishActivity() {
        super.finish();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("friends_added_info_map", addedFriends);
        intent.putExtra("friends_removed_info_map", removedFriends);

        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Subscribe
    public void finishApplication(FinishApplicationEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_from_contact);

        // A user already past SMS auth starts at the intro step only when the stored add-friend
        // type is by contact, and otherwise goes straight to the list; other users begin with SMS
        // auth.
        boolean isSmsAuthOnOptionalRegister = SettingsSharePref.getPrefs().isSmsAuth();
        if (isSmsAuthOnOptionalRegister) {
            AddFriendType addFriendType = FriendBO.getAddFriendType(DataReadWorkerHandler.getRealm());
            if (addFriendType != null && addFriendType.equals(AddFriendType.ADD_FRIEND_BY_CONTACT)) {
                showFragment(showFriendFindIntroFragment(), AddFromContactStep.FRIEND_FIND_INTRO_FRAGMENT.getFragmentName(), false);
            } else {
                showFragment(showAddFromContactFragment(), AddFromContactStep.ADD_FROM_CONTACT_FRAGMENT.getFragmentName(), false);
            }
        } else {
            showFragment(showSmsAuthFragment(), AddFromContactStep.SMS_AUTH_FRAGMENT.getFragmentName(), false);
        }

        // Both maps must exist before any friend callback or finish reads them.
        addedFriends = new HashMap<>();
        removedFriends = new HashMap<>();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    /**
     * Each step's fragmentName serves as the fragment tag in showFragment.
     */
    enum AddFromContactStep {
        SMS_AUTH_FRAGMENT("SmsAuthFragment"),
        FRIEND_FIND_INTRO_FRAGMENT("FriendFindIntroFragment"),
        FRIEND_FIND_LOADING_FRAGMENT("FriendFindLoadingFragment"),
        ADD_FROM_CONTACT_FRAGMENT("AddFromContactFragment");

        String fragmentName;

        AddFromContactStep(String fragmentName) {
            this.fragmentName = fragmentName;
        }

        public String getFragmentName() {
            return fragmentName;
        }
    }
}
