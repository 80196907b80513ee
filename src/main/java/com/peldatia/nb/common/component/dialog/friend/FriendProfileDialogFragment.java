/*
 * Shows a popup for one user's profile (name as title, id as message, large image) and turns each
 * button tap into navigation, bus events, server calls and listener callbacks. Callers build it
 * through newInstance, whose setters fill plain fields before any view exists. onViewCreated then
 * reads the local database for block and friend state and any missing name or image, picks which
 * menu area to show, and binds the profile views, in that order. Each button handler requests
 * dismissAllowingStateLoss and then reports to the listener found in onAttach. A listener
 * registered with ForegroundManager also dismisses the dialog when the app goes to the background.
 */
package com.peldatia.nb.common.component.dialog.friend;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldatia.nb.common.ForegroundManager;
import com.peldatia.nb.common.component.dialog.AbsDialogFragment;
import com.peldatia.nb.common.helper.CommonProgressDialogHelper;
import com.peldatia.nb.common.helper.ImageLoaderOptionHelper;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.model.Receiver;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.business.FriendNameManager;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.exception.SnowExceptionHandler;
import com.peldatia.snow.feature.HomePageType;
import com.peldatia.snow.feature.MainActivity;
import com.peldatia.snow.feature.friends.select.viewmodel.DefaultFriend;
import com.peldatia.snow.feature.messenger.voip.helper.SnowCallHelper;
import com.peldatia.snow.feature.settings.SettingsActivity;
import com.peldatia.snow.feature.settings.profile.ChangeProfileActivity;
import com.peldatia.snow.object.FromWhere;
import com.peldatia.snow.object.event.FriendPickedSendEvent;
import com.peldatia.snow.object.event.HomePageMoveToEvent;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.realm.Realm;

import me.snow.utils.struct.Is;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 프로필 사진과 이름, 스냅 보내기, 채팅으로 가기, 프로필설정 버튼을 표시하는 popup dialog
 */
public class FriendProfileDialogFragment extends AbsDialogFragment {
    // >>>>>>>>>>>>>>>>>>>> ########### 리스너 관련 ########### <<<<<<<<<<<<<<<<<<<<<
    private OnInteractionListener interactionListener;//dialog 활동에 대한 listener



    /**
     * 이 dialog에서 listener로 넘겨줄 행동들의 정의
     */
    public enum Action {
        NONE(0), //default
        SEND_SNAP(1),
        GO_CHATING(2),
        FRIEND_SETTING(3),
        MY_PROFILE(4),
        ADD_FRIEND(5)
        ;

        private int code;

        Action(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Linear search over values(); a code that matches no constant, such as 9 or -1, yields
         * NONE instead of throwing as the built-in valueOf(String) would.
         */
        public static Action valueOf(int targetCode) {
            Action result = NONE; //default
            for (Action action : Action.values()) {
                if(action.getCode() == targetCode) return action;
            }
            return result;
        }
    }



    /**
     * 이 dialog에서 발생하는 사용자의 활동에대한 listener
     */
    public interface OnInteractionListener {
        /**
         * Each button callback is made right after dismissAllowingStateLoss has been requested;
         * onAddFriend also carries the id that was added.
         */
        void onSendSnap(FriendProfileDialogFragment dialogFragment);
        void onAddFriend(FriendProfileDialogFragment dialogFragment, String friendId);
        void onGoChatting(FriendProfileDialogFragment dialogFragment);
        void onSetting(FriendProfileDialogFragment dialogFragment);
        void onFriendSettingOpened(FriendProfileDialogFragment dialogFragment);
        void onMyProfile(FriendProfileDialogFragment dialogFragment);
        void onProfileDialogCancel(FriendProfileDialogFragment dialogFragment);
    }



    /**
     * Values go into plain fields through the setters rather than into fragment arguments, and
     * nothing reads them until onViewCreated.
     */
    public static FriendProfileDialogFragment newInstance( String friendId, String friendName
            , String profileImageUrl, FromWhere fromWhere, FollowersCountInfo followersCountInfo
            , boolean isFriendSettingAllowed) {
        FriendProfileDialogFragment fragment = new FriendProfileDialogFragment();

        fragment.setFriendId(friendId);
        fragment.setFriendName(friendName);
        fragment.setProfileImageUrl(profileImageUrl);
        fragment.setFollowersCountInfo(followersCountInfo);
        fragment.setFromWhere(fromWhere);
        fragment.setFriendSettingsAllowed(isFriendSettingAllowed);

        return fragment;
    }



    //<editor-fold desc="Field">

    //친구 정보
    String friendId;
    /**
     * Shown as the title when not empty; loadFriendInfo asks FriendNameManager for it only when
     * the caller passed null or empty.
     */
    private String friendName;
    /**
     * When empty, loadFriendInfo replaces it with the profile path stored in the database for
     * friendId.
     */
    private String profileImageUrl; //파라미터로 들어오면 사용함.

    // 친구 정보 from db
    private boolean isFriend;
    /**
     * Read from the database only when friendId is non-empty, otherwise it stays false; when true,
     * the unblock area is the menu shown.
     */
    private boolean isBlocked; //차단인지

    /**
     * Passed unchanged to FriendSettingDialogFragment when the settings button opens it.
     */
    private FollowersCountInfo followersCountInfo; // 친구 설정 화면으로 넘겨줄 followers 정보

    //from이 setting에서도 쓰임...
    private FromWhere fromWhere; // 친구 내용이 표시된 target

    /**
     * Set to true in updateMenuVisibility when friendId equals the stored user id; sendSnap then
     * builds the receiver from shared preferences instead of the database.
     */
    private boolean isMe; //나의 프로파일 보기인지 체크하는 필드
    private boolean isDestroyed;

    /**
     * Only forwarded to the friend settings dialog; it plays no part in which buttons this dialog
     * shows.
     */
    private boolean friendSettingsAllowed;

    // >>>>>>>>>>>>>>>>>>>> ########### bind: View ########### <<<<<<<<<<<<<<<<<<<<<
    @BindView(R.id.btn_send_snap) View mLayoutSendSnap;

    /**
     * The me variants share click handlers with the friend variants: send-to-me with send snap,
     * chat-with-me with go chatting.
     */
    @BindView(R.id.btn_send_snap_to_me) View mLayoutSendSnapToMe;
    @BindView(R.id.btn_me_profile) View mLayoutMySetting;
    @BindView(R.id.btn_go_chating) View mLayoutChating;
    @BindView(R.id.btn_go_voip) View mLayoutVoip;
    @BindView(R.id.btn_chat_with_me) View mLayoutCHatWithMe;
    @BindView(R.id.btn_friend_setting) View mLayoutSetting;
    @BindView(R.id.layout_friend_popup) View mLayoutFriendPopup;

    @BindView(android.R.id.title) TextView mTxtTitle;
    @BindView(android.R.id.message) TextView mTxtContent;
    @BindView(R.id.img_profile) ImageView mImageProfile; //profile 이미지

    /**
     * updateMenuVisibility resets the me, friend and non-friend areas to GONE and then turns on
     * exactly one of these four, chosen by identity, block state and friendship.
     */
    @BindView(R.id.area_non_friend_menus) View mAreaNotMyFriendMenu;
    @BindView(R.id.area_friend_menu) View mAreaFriendMenu;
    @BindView(R.id.area_unblock_menu) View mAreaUnBlockMenu;
    @BindView(R.id.area_me_menu) View mAreaMeMenu;

    //</editor-fold>

    //-------------------------- Lifecycle Callback Begin -----------------------------------

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 부모 fragment가 설정되었는가.
        if(getParentFragment() instanceof OnInteractionListener) {
            // A parent fragment that implements the interface wins over the activity, so a dialog
            // shown from a child fragment reports to that fragment. If neither implements it, the
            // listener stays null and every callback site skips the call.
            interactionListener = (OnInteractionListener) getParentFragment();
        }
        else if (context instanceof OnInteractionListener) { //context: activity
            interactionListener = (OnInteractionListener) context;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Android calls this only when the dialog is cancelled (back key or outside touch), not
        // after dismissAllowingStateLoss, so button paths report through their own callbacks and
        // never through onProfileDialogCancel.
        if (interactionListener != null) {
            interactionListener.onProfileDialogCancel(this);
        }
    }

    // 바깥 영역을 터치하면 닫히도록 한다.
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Outside touch now cancels the dialog, which reaches onCancel and the
        // onProfileDialogCancel callback.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override public int getTheme() {
        return R.style.Theme_Common_Dialog_Fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @BindView fields and @OnClick handlers to this layout; the returned unbinder
        // is released in onDestroyView.
        rootView = inflater.inflate(R.layout.popup_profile_layout_v01, container, false);
        unbinder = ButterKnife.bind(this, rootView);


        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.isDestroyed = true;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Removes the same listener instance added in onViewCreated, so a later background event
        // no longer dismisses this dialog.
        ForegroundManager.getInstance().removeOnBackgroundListener(backgroundListener);
        if (unbinder !=null)
            unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: loadFriendInfo must fill isBlocked, isFriend and any missing name or
        // image before updateMenuVisibility picks a menu and bindProfile displays the name and
        // image.
        ForegroundManager.getInstance().addOnBackgroundListener(backgroundListener);
        loadFriendInfo();
        updateMenuVisibility();
        bindProfile();
    }
    //------------------------------------ Lifecycle Callback End -------------------------------------


    // >>>>>>>>>>>>>>>>>>>> ########### Public ########### <<<<<<<<<<<<<<<<<<<<<







    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    /**
     * @return 친구 아이디
     */
    public String getFriendId() {
        return friendId;
    }

    public void setFriendSettingsAllowed(boolean friendSettingsAllowed) {
        this.friendSettingsAllowed = friendSettingsAllowed;
    }


    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public void setFollowersCountInfo(FollowersCountInfo followersCountInfo) {
        this.followersCountInfo = followersCountInfo;
    }

    public void setFromWhere(FromWhere fromWhere) {
        this.fromWhere = fromWhere;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    @OnClick({R.id.btn_go_chating, R.id.btn_chat_with_me})
    public void goChatting() {
        // Outside a chat screen the chat with this id is opened first; from CHAT, or with a null
        // fromWhere, no chat is opened and the method only dismisses and reports.
        if (fromWhere != null && !fromWhere.equals(FromWhere.CHAT)) {
            FriendDialogHelper.openChatWithFriend(getActivity(), friendId);
        }

        dismissAllowingStateLoss();
        if (interactionListener != null) {
            interactionListener.onGoChatting(this);
        }
    }

    /**
     * Voip 버튼을 눌렀을 때
     * db의 친구 정보로 통화를 시작한다.
     */

    @OnClick(R.id.btn_go_voip)
    public void goVoip() {
        // RealmRunner.query returns the result directly; a DefaultFriend is built only if a model
        // exists and its friend seq passes Is.valid. Otherwise friend is null, no call starts, and
        // the dialog is still dismissed.
        final DefaultFriend friend = RealmRunner.query(new Func1<Realm, DefaultFriend>() {
            @Override
            public DefaultFriend call(Realm realm) {
                FriendModel friendModel = FriendBO.findFriendModel(realm, friendId);
                DefaultFriend friend = null;
                if (friendModel != null && Is.valid(friendModel.getFriendSeq())) {
                    friend = new DefaultFriend(friendModel);
                }
                return friend;
            }
        });
        dismissAllowingStateLoss();
        if (friend != null) {
            SnowCallHelper.startCall(getContext(), friend);
        }
    }

    // >>>>>>>>>>>>>>>>>>>> ########### UI Event 처리 ########### <<<<<<<<<<<<<<<<<<<<<
    @OnClick({R.id.btn_send_snap, R.id.btn_send_snap_to_me})
    public void sendSnap() {
        // Analytics are logged only for the STORY and CHANNEL origins.
        if (fromWhere == FromWhere.STORY) {
            FlurryHelper.logEvent("myfriends.friend.sendmessage");
        }
        else if (fromWhere == FromWhere.CHANNEL) {
            FlurryHelper.logEvent("chat.message.popup.send");
        }

        // From CHAT only the dismissal and callback run. Otherwise the switch maps the origin to
        // an entry point; for example ADD_FRIEND_BY_LINE becomes FRIEND_ADD, and an origin not
        // listed, such as LIVECAST_LIST, keeps NONE.
        if (fromWhere != FromWhere.CHAT) {
            FriendPickedSendEvent.LandingEntryPoint landingEntryPoint = FriendPickedSendEvent.LandingEntryPoint.NONE;
            switch (fromWhere) {
                case STORY:
                    landingEntryPoint = FriendPickedSendEvent.LandingEntryPoint.STORY_LIST;
                    break;
                case CHANNEL:
                    landingEntryPoint = FriendPickedSendEvent.LandingEntryPoint.MESSAGE_LIST;
                    break;
                case FRIEND_LIST_IN_ACTIVITY:
                    landingEntryPoint = FriendPickedSendEvent.LandingEntryPoint.FRIEND_LIST_IN_ACTIVITY;
                    break;
                case ADD_FRIEND:
                case ADD_FRIEND_BY_FACEBOOK:
                case ADD_FRIEND_BY_LINE:
                case ADD_FRIEND_BY_NAME:
                case ADD_FRIEND_FROM_CONTACT:
                    landingEntryPoint = FriendPickedSendEvent.LandingEntryPoint.FRIEND_ADD;
                    break;
                case CAMERA:
                case FRIEND_LIST_IN_CAMERA:
                    landingEntryPoint = FriendPickedSendEvent.LandingEntryPoint.NONE;
                    break;

            }
            final FriendPickedSendEvent.LandingEntryPoint entryPoint = landingEntryPoint;

            // The events below target the home camera page, so a host other than MainActivity
            // starts the main task first.
            if (!(getActivity() instanceof MainActivity)) {
                MainActivity.startMainTask(getActivity());
            }
            // For the user's own profile the receiver comes from shared preferences: seq and id
            // from MyInfoSharedPref, display name from SettingsSharePref, with no database read.
            if (isMe) {
                BusProvider.getInstance().post(
                        new FriendPickedSendEvent(Receiver.Type.User,
                                MyInfoSharedPref.getPrefs().getUserSeq(),
                                MyInfoSharedPref.getPrefs().getUserId(),
                                SettingsSharePref.getPrefs().getName(),
                                entryPoint));
            }
            else {
                // For another user the receiver's seq, id and name are read from the Realm friend
                // model, and the event is posted from inside that callback.
                RealmRunner.execute(new Action1<Realm>() {
                    @Override
                    public void call(Realm realm) {
                        final FriendModel friendModel = FriendBO.findFriendModel(realm, friendId);
                        BusProvider.getInstance().post(
                                new FriendPickedSendEvent(Receiver.Type.User,
                                        friendModel.getFriendSeq(),
                                        friendModel.getFriendId(),
                                        friendModel.getFriendName(),
                                        entryPoint));

                    }
                });

            }
            // Switches the home pager to the camera page after the friend-picked event has been
            // posted.
            BusProvider.getInstance().post(new HomePageMoveToEvent(HomePageType.CAMERA, true, true));
        }

        dismissAllowingStateLoss();
        if (interactionListener != null) {
            interactionListener.onSendSnap(this);
        }
    }






    /**
     * 나의 설정이면 설정 화면으로, 친구이면 친구 설정 dialog로 이동한다.
     */
    @OnClick(R.id.btn_friend_setting)
    public void setting() {

        // Analytics are logged only for the STORY and CHANNEL origins, before either branch runs.
        if (fromWhere == FromWhere.STORY) {
            FlurryHelper.logEvent("myfriends.friend.settings");
        }
        else if (fromWhere == FromWhere.CHANNEL) {
            FlurryHelper.logEvent("chat.message.popup.settings");
        }

        // 나의 설정이면 나의 설정창으로 간다.
        if (friendId.equals(MyInfoSharedPref.getPrefs().getUserId()))
        {

            // The id matches the signed-in user, so the app settings screen opens instead of the
            // per-friend settings dialog. friendId must be non-null here because equals is called
            // on it.
            SettingsActivity.start(getContext());

            dismissAllowingStateLoss();
            if (interactionListener != null) {
                interactionListener.onSetting(this);
            }
        }
        else {
            // The settings dialog is shown on the same fragment manager before this one is
            // dismissed, and it receives the origin, the follower info and the settings-allowed
            // flag.
            FriendSettingDialogFragment.newInstance(friendId, fromWhere, followersCountInfo, friendSettingsAllowed).showDialog(getFragmentManager(), null);
            dismissAllowingStateLoss();
            if (interactionListener != null) {
                interactionListener.onFriendSettingOpened(this);
            }
        }
    }

    // >>>>>>>>>>>>>>>>>>>> ########### 친구 관련 ########### <<<<<<<<<<<<<<<<<<<<<
    /**
     * db에서 친구 정보를 읽어온다.
     */

    private void loadFriendInfo() {
        // Every lookup uses the Realm from DataReadWorkerHandler.getRealm, and values the caller
        // supplied take precedence: the name and image fallbacks run only when those fields are
        // empty.
        Realm r = DataReadWorkerHandler.getRealm();
        isFriend = FriendBO.isFriend(r, friendId);
        if (!TextUtils.isEmpty(friendId)) {
            isBlocked = FriendBO.isBlocked(r, friendId);
        }
        if (TextUtils.isEmpty(profileImageUrl)) {
            profileImageUrl = FriendBO.getProfilePath(r, friendId);
        }
        if (TextUtils.isEmpty(friendName)) {
            friendName = FriendNameManager.getInstance().getName(r, friendId, friendId);
        }
    }
    /**
     *  friend 메뉴 표시 여부
     */
    private void updateMenuVisibility() {
        mAreaMeMenu.setVisibility(View.GONE);
        mAreaFriendMenu.setVisibility(View.GONE);
        mAreaNotMyFriendMenu.setVisibility(View.GONE);
        // TextUtils.equals accepts a null friendId. The signed-in user's own id shows the me menu,
        // hides settings and sets isMe, regardless of block or friend state.
        if (TextUtils.equals(friendId, MyInfoSharedPref.getPrefs().getUserId())) {
            mAreaMeMenu.setVisibility(View.VISIBLE);
            mLayoutSetting.setVisibility(View.GONE);//나는 프로필 수정으로 대체 되어 setting icon 제거
            isMe = true;
        }
        else {

            // Block state is checked before friendship, so a blocked friend sees only the unblock
            // area.
            if (isBlocked) { //차단한 친구인 경우
                mAreaUnBlockMenu.setVisibility(View.VISIBLE);
            } else {
                if (isFriend) {
                    //친구 메뉴를 띄우고 설정 버튼을 표시 한다.
                    mAreaFriendMenu.setVisibility(View.VISIBLE);
                    // For a friend, settings is shown only from STORY, LIVECAST_LIST, CHAT or
                    // either friend list; any other origin, such as CAMERA or a null fromWhere,
                    // hides it.
                    if((fromWhere == FromWhere.STORY
                            || fromWhere == FromWhere.LIVECAST_LIST
                            || fromWhere == FromWhere.CHAT
                            || isFromFriendList()
                         )
                    ) {

                        mLayoutSetting.setVisibility(View.VISIBLE);
                    }

                    //설정 버튼을 표시하지 않는다.
                    else {
                        mLayoutSetting.setVisibility(View.GONE);
                    }
                }
                else {
                    //친구가 아닌 경우의 메뉴를 표시하고 설정 버튼은 숨긴다.
                    mAreaNotMyFriendMenu.setVisibility(View.VISIBLE);
                    mLayoutSetting.setVisibility(View.GONE);//친구가 아닐때 설정 화면에서는 설정버튼 없어야함..
                }

                // Checked for both friends and non-friends; blocked users and the user's own
                // profile never reach this check.
                if (!TextUtils.isEmpty(friendId) && friendId.startsWith("@")) {
                    // '@'로 시작하는 아이디에서는 보이스톡 버튼을 감춘다.
                    mLayoutVoip.setVisibility(View.GONE);
                }
            }
        }
    }

    private boolean isFromFriendList() {
        return fromWhere == FromWhere.FRIEND_LIST_IN_ACTIVITY ||
                fromWhere == FromWhere.FRIEND_LIST_IN_CAMERA;
    }



    // >>>>>>>>>>>>>>>>>>>> ########### profile 관련 ########### <<<<<<<<<<<<<<<<<<<<<

    /**
     * profile view binding
     */
    private void bindProfile() {
        // An empty name or id leaves the layout's existing text in place instead of clearing it.
        if (!TextUtils.isEmpty(friendName)) {
            mTxtTitle.setText(friendName);
        }

        if (!TextUtils.isEmpty(friendId)) {
            mTxtContent.setText(friendId);
        }

        // The image loads through Universal Image Loader with display options built for this
        // friendId.
        ImageLoader.getInstance().displayImage(profileImageUrl, mImageProfile,
                ImageLoaderOptionHelper.getVeryLargeOptions(friendId));
    }


    // >>>>>>>>>>>>>>
    // Callback
    // Publish Listener
    //


    @OnClick(R.id.btn_add_friend)
    public void addFriend() {
        // With an empty id the tap does nothing: no progress, no dismissal, no callback.
        if (!TextUtils.isEmpty(friendId)) {
            showProgress();
            // The progress overlay stays up until the listener answers. On success it is hidden,
            // the dialog is dismissed and onAddFriend is reported with the id. On error it is
            // hidden, the throwable goes to SnowExceptionHandler, and the dialog stays open.
            FriendBO.addFriendFromOthers(friendId, friendName, new SimpleListenerOnUiThread() {
                public void onFriendAdded(BaseObject baseObject) {
                    hideProgress();
                    dismissAllowingStateLoss();
                    if (interactionListener != null) {
                        interactionListener.onAddFriend(FriendProfileDialogFragment.this, friendId);
                    }
                }

                @Override
                public void onErrorUiThread(Throwable e) {
                    hideProgress();
                    SnowExceptionHandler.handleError(e);
                }

                @Override
                public void onSuccessUiThread(Object result) {
                    // Delegates to onFriendAdded, so the result must be a BaseObject or the cast
                    // throws.
                    onFriendAdded((BaseObject) result);
                }
            });
        }
    }


    @OnClick(R.id.btn_me_profile)
    public void myProfile() {
        ChangeProfileActivity.start(getContext());
        dismissAllowingStateLoss();
        if (interactionListener != null) {
            interactionListener.onMyProfile(this);
        }
    }



    /**
     * The click is bound to the whole unblock area rather than to a single button.
     */
    @OnClick(R.id.area_unblock_menu)
    public void unBlock() {
        if (!TextUtils.isEmpty(friendId)) {
            showProgress();
            // On success the progress is hidden and the dialog dismissed with no listener
            // callback. On error the dialog stays open after the throwable is handled.
            FriendBO.refreshFriend(friendId, new SimpleListenerOnUiThread() {
                public void onUnblocked(BaseObject baseObject) {
                    hideProgress();
                    dismissAllowingStateLoss();
                }

                @Override
                public void onErrorUiThread(Throwable e) {
                    hideProgress();
                    SnowExceptionHandler.handleError(e);
                }

                @Override
                public void onSuccessUiThread(Object result) {
                    onUnblocked((BaseObject) result);
                }
            });
        }
    }




    // >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    // ##################### Progress 표시 부분 ##############################
    // <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
    private void showProgress() {
        // The child fragment manager is used only while the fragment is added. The overlay rect
        // spans the full screen, from (0, 0) to the screen size, for example (0, 0, 1080, 1920).
        if (isAdded()) {
            Point size = ScreenUtil.getScreenSize();
            Rect rect = new Rect(0, 0, size.x, size.y);
            CommonProgressDialogHelper.showAtRect(getChildFragmentManager(), rect);
        }
    }

    /**
     * With the same guard, if the fragment was removed before the server answered, nothing is
     * dismissed here.
     */
    private void hideProgress() {
        if (isAdded()) {
            CommonProgressDialogHelper.dismiss(getChildFragmentManager());
        }
    }

    /**
     * Dismisses when ForegroundManager reports the app going to the background, but only while the
     * fragment still has an activity.
     */
    private ForegroundManager.OnBackgroundListener backgroundListener = new ForegroundManager.OnBackgroundListener() {
        @Override
        public void onBackground() {
            if (getActivity() != null) {
                dismissAllowingStateLoss();
            }
        }
    };

    private Unbinder unbinder;
    View rootView;
}
