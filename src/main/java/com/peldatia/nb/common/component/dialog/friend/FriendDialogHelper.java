/*
 * Opens a chat or a profile dialog for another user. openChatWithFriend brings up the main task
 * when needed and posts a ChatJointEvent with the friend id. showFriendProfile, called directly or
 * through showFriendDialog, takes one of two paths. It either builds the follower data from the
 * local Realm store right away, or it first shows a black progress dialog and fetches the profile
 * from the server. Both paths end in showProfileFragment, which shows at most one
 * FriendProfileDialogFragment under a fixed tag. A static inProgress flag, shared by all callers,
 * keeps a second profile request from starting while one is running.
 */
package com.peldatia.nb.common.component.dialog.friend;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.dialog.CommonProgressDialogFragment;
import com.peldatia.nb.common.helper.CommonProgressDialogHelper;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.feature.MainActivity;
import com.peldatia.snow.object.FromWhere;
import com.peldatia.snow.object.event.ChatJointEvent;
import com.peldatia.snow.object.response.UserProfileResponse;

import io.realm.Realm;

public class FriendDialogHelper {

    /**
     * 채팅화면으로 이동
     */
    public static void openChatWithFriend(final Activity activity, final String friendId) {
        // An empty or null id, or a null activity, ends the call silently.
        if (TextUtils.isEmpty(friendId) || activity == null) {
            return;
        }

        // Any other activity starts the main task first. The event is posted right after, without
        // waiting for that task.
        if (!(activity instanceof MainActivity)) {
            MainActivity.startMainTask(activity);
        }

        BusProvider.getInstance().post(ChatJointEvent.builder().friendId(friendId).build());
    }

    public static void showFriendDialog(final FragmentManager fragmentManager, final String friendId,
                                        final String nickName, final String profileUrl, final FromWhere referrer) {
        // Passing true makes the local branch of showFriendProfile always win, so this path never
        // contacts the server.
        showFriendProfile(fragmentManager, friendId, nickName, profileUrl, referrer, true);
    }

    private static boolean inProgress = false;

    /**
     * 프로필창 띄우기, 서버로 호출하기 전, 친구인지 먼저 확인한다.
     */
    public static void showFriendProfile(final FragmentManager fragmentManager, final String friendId, final String nickName, final String profileUrl,
                                         final FromWhere referrer, boolean useLocalStore) {
        // Calls made while a request is pending are dropped, not queued. The flag is cleared at
        // the end of the local branch and in both server callbacks.
        if(inProgress) return;
        inProgress = true;

        Realm realm = DataReadWorkerHandler.getRealm();
        // Any one of the three conditions picks the local path. For example, a non-friend id with
        // useLocalStore false that is not the user's own id goes to the server.
        if(FriendBO.isFriend(realm, friendId) || useLocalStore || friendId.equals(MyInfoSharedPref.getPrefs().getUserId()) ) {
            FollowersCountInfo countInfo = new FollowersCountInfo();
            countInfo.setFollowersCount(FriendBO.getFollowersCount(realm, friendId));
            showProfileFragment(fragmentManager, friendId, nickName, profileUrl, referrer, countInfo);
            inProgress = false;
        }else{
            CommonProgressDialogHelper.showWithColor(fragmentManager, CommonProgressDialogFragment.ColorType.BLACK_BG);
            UserBO.fetchUserProfile(friendId, new SimpleListenerOnUiThread() {
                public void onProfileLoaded(UserProfileResponse response) {
                    // The flag is cleared and the spinner dismissed before any early return, so a
                    // missing user or a destroyed manager still leaves the helper ready for the
                    // next call.
                    inProgress = false;
                    CommonProgressDialogHelper.dismissDialog(fragmentManager, true);

                    if(!response.isExist()){
                        Toast.makeText(NbApplication.getAppContext(), R.string.error_not_exist_user_id, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(fragmentManager.isDestroyed()) return;
                    FollowersCountInfo countInfo = new FollowersCountInfo();
                    countInfo.setFollowersCount(response.getFollowersCount());
                    // Only this server path sets following to true; the local path keeps the
                    // default false.
                    countInfo.setFollowing(true);
                    showProfileFragment(fragmentManager, response.getUserId(), response.getName(), response.getProfilePath(), referrer, countInfo);
                }

                @Override
                public void onErrorUiThread(Throwable e) {
                    inProgress = false;
                    CommonProgressDialogHelper.dismissDialog(fragmentManager, true);
                }

                @Override
                public void onSuccessUiThread(Object o) {
                    onProfileLoaded((UserProfileResponse) o);
                }
            });
        }
    }

    public static boolean isNotSnowman(String friendId){
        return !StringUtils.isEqual(friendId, "@snowman");
    }

    private static void showProfileFragment(FragmentManager fragmentManager, String friendId, String nickName, String profileUrl, FromWhere referrer, FollowersCountInfo countInfo) {
        // The tag check stops a second profile dialog from being stacked on one that is already
        // showing.
        if (fragmentManager != null && !fragmentManager.isDestroyed() && fragmentManager.findFragmentByTag("friend_dialog_fragment_tag") == null) {
            FriendProfileDialogFragment fragment = FriendProfileDialogFragment.newInstance(friendId, nickName, profileUrl,
                    referrer, countInfo, isNotSnowman(friendId));
            fragment.setFollowersCountInfo(countInfo);
            fragment.show(fragmentManager, "friend_dialog_fragment_tag");
        }
    }
}
