/*
 * Shows a live-cast user's profile popup with name, thumbnail and manager badge. It offers a
 * setting button whose menu of manager, block and report actions depends on both the viewer's and
 * the viewed user's privileges, and friend and publisher-profile buttons when the viewed user is
 * the creator. newInstance packs the arguments, onAttach gets the activity-scoped view models, and
 * onCreate reads the arguments and snapshots both privileges from those view models. onViewCreated
 * then fills the views, subscribes to view-model events and fetches the profile. User actions go
 * to the view models, and their events either update the friend button or close the dialog with an
 * animation.
 */
package com.peldatia.snow.feature.livecast.dialog.profile;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldatia.nb.common.component.view.SnowCheckBox;
import com.peldatia.nb.common.helper.ImageLoaderOptionHelper;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.feature.livecast.common.BaseLiveCastDialogFragment;
import com.peldatia.snow.feature.livecast.common.LiveCastInfoViewModel;
import com.peldatia.snow.feature.livecast.common.LiveCastPrivilegeViewModel;
import com.peldatia.snow.feature.livecast.common.LiveCastUserManagementViewModel;
import com.peldatia.snow.feature.livecast.common.SnowMenuListDialog;
import com.peldatia.snow.feature.livecast.lifecycle.LiveDataUtils;
import com.peldatia.snow.feature.livecast.profile.LiveCastPublisherProfileActivity;
import com.peldatia.snow.object.response.FriendAddOneResponse;
import com.peldatia.snow.object.response.livecast.ReportChatResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.snowcorp.snow.db.SnowDbManager;
import com.snowcorp.snow.db.dao.LiveCastReportChatDao;
import com.snowcorp.snow.db.model.LiveChatReportModel;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import me.snow.chat.repository.model.SnowLiveUserInfoResponse;
import me.snow.chat.struct.chat.UserPrivilege;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.subscriptions.CompositeSubscription;

public class DialogUserProfile extends BaseLiveCastDialogFragment {

    /**
     * Tag shared by the Log and NLog calls in this class.
     */
    static final String TAG = DialogUserProfile.class.getSimpleName();

    /**
     * Bundle keys written by newInstance and read back by onCreate; both sides must use the same
     * key for each value.
     */
    private static final String KEY_LIVECAST_SEQ = "liveCastSeq";
    private static final String KEY_CHANNEL_ID = "cid";
    private static final String KEY_LIVECHAT_ID = "lid";
    private static final String KEY_USER_ID = "uid";
    private static final String KEY_PINNED_CHAT = "isPinnedChat";
    private static final String KEY_NAME = "name";

    private Unbinder unbinder;


    /**
     * Both menus are kept in fields so a second tap does not stack another copy, and so onDismiss
     * can close any that are still open.
     */
    private SnowMenuListDialog settingMenu;
    private SnowMenuListDialog moreMenu;

    /**
     * ButterKnife binds these views in onCreateView, and unbind in onDestroyView clears them to
     * null, which is why the asynchronous callbacks null-check views before touching them.
     */
    @BindView(R.id.dialog_layout)
    RelativeLayout mLayoutDialog;

    @BindView(R.id.img_bg_dimmed)
    ImageView mImgBgDimmed;

    @BindView(R.id.img_manager)
    ImageView mImgManager;

    @BindView(R.id.img_thumbnail)
    ImageView mImgThumbnail;

    @BindView(R.id.txt_user_nick)
    TextView mTxtUserName;

    @BindView(R.id.txt_user_description)
    TextView mTxtUserDescription;

    @BindView(R.id.btn_add_friend)
    SnowCheckBox mBtnAddFriend;

    @BindView(R.id.btn_publisher_profile)
    SnowCheckBox mBtnPublisherProfile;

    @BindView(R.id.btn_setting)
    ImageButton mBtnSetting;

    @BindView(R.id.view_setting)
    View mViewSetting;

    /**
     * Kept only in memory, not in the argument Bundle, and cleared in onDestroyView, so the shown
     * and dismissed callbacks are skipped once it is null.
     */
    private OnUserDialogListener listener;

    /**
     * Holds only the report query started in initView and is cleared in onDestroyView; the event,
     * fetch and action subscriptions are not added to it.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private LiveCastUserManagementViewModel userManagementViewModel;
    private LiveCastPrivilegeViewModel privilegeViewModel;
    private LiveCastInfoViewModel infoViewModel;

    // Arguments
    private long liveCastSeq;
    long cid;
    private long lid;
    long uid;
    String userName;
    private boolean pinnedChat;

    // ViewModel
    UserPrivilege userPrivilege;
    /**
     * The viewer's own privilege, from the no-argument getPrivilege, while userPrivilege is the
     * viewed user's, looked up by uid.
     */
    private UserPrivilege myPrivilege;

    // Uids already reported in this channel
    ArrayList<Long> cidUids = new ArrayList<>();
    /**
     * Null until fetchUserInfo stores the URL from the profile response.
     */
    String thumbnailUrl;


    /**
     * Read once when the instance is created and compared with uid to tell whether the viewer is
     * looking at their own profile.
     */
    private long myUid = MyInfoSharedPref.getPrefs().getUserSeq();


    /**
     * The listener is set directly on the instance while every other value goes into the
     * arguments, which onCreate reads back.
     */
    public static DialogUserProfile newInstance(long liveCastSeq, long cid, long lid, long uid, String userName, boolean pinnedChat, OnUserDialogListener listener) {
        Log.d(TAG, String.format("newInstance() - liveCastSeq: %d, cid: %d, uid: %d, lid: %d, pinnedChat %s", liveCastSeq, cid, uid, lid, String.valueOf(pinnedChat)));

        Bundle args = new Bundle();
        args.putLong(KEY_LIVECAST_SEQ, liveCastSeq);
        args.putLong(KEY_CHANNEL_ID, cid);
        args.putLong(KEY_LIVECHAT_ID, lid);
        args.putLong(KEY_USER_ID, uid);
        args.putString(KEY_NAME, userName);
        args.putBoolean(KEY_PINNED_CHAT, pinnedChat);

        DialogUserProfile f = new DialogUserProfile();
        f.setUserDialogListener(listener);
        f.setArguments(args);
        return f;
    }

    @Override
    public int getTheme() {
        return R.style.BlackBackgroundDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Scoped to the activity, so these are the same view-model instances the activity and its
        // other fragments use, and events posted there reach this dialog. They are fetched here
        // because onCreate needs privilegeViewModel.
        userManagementViewModel = ViewModelProviders.of(getActivity()).get(LiveCastUserManagementViewModel.class);
        privilegeViewModel = ViewModelProviders.of(getActivity()).get(LiveCastPrivilegeViewModel.class);
        infoViewModel = ViewModelProviders.of(getActivity()).get(LiveCastInfoViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NLog.debug(TAG, "onCreateView()");

        View view = inflater.inflate(R.layout.dialog_livecast_user_profile, container, false);
        // The Unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NLog.debug(TAG, "onCreate()");

        Bundle args = getArguments();
        // Without arguments the fields keep their defaults and neither privilege is looked up.
        if (args != null) {
            liveCastSeq = args.getLong(KEY_LIVECAST_SEQ);
            cid = args.getLong(KEY_CHANNEL_ID);
            lid = args.getLong(KEY_LIVECHAT_ID);
            uid = args.getLong(KEY_USER_ID);
            userName = args.getString(KEY_NAME);
            pinnedChat = args.getBoolean(KEY_PINNED_CHAT, false);

            // Both privileges are snapshots taken once; manager changes are not refreshed here,
            // and their events close the dialog instead.
            userPrivilege = privilegeViewModel.getPrivilege(uid);
            myPrivilege = privilegeViewModel.getPrivilege();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        NLog.debug(TAG, "onStart()");

        // Plays the pop-in animation on the dialog layout each time the fragment starts;
        // dismissAnimate plays the matching pop-out.
        mLayoutDialog.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.livecast_popup_in));
    }

    @Override
    public void onStop() {
        super.onStop();
        NLog.debug(TAG, "onStop()");
    }

    @Override
    public void onResume() {
        super.onResume();
        NLog.debug(TAG, "onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        NLog.debug(TAG, "onPause()");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        NLog.debug(TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);

        // initView fills in the views from the onCreate snapshot. The event subscriptions come
        // next, and the network fetch goes last, so its callback only updates views that are
        // already set up.
        initView();
        subscribeViewModels();

        fetchUserInfo();
    }

    /**
     * Each event is turned into an observable through LiveDataUtils with this fragment passed in;
     * the results are not stored in the subscriptions field.
     */
    private void subscribeViewModels() {
        LiveDataUtils.eventToObservable(this, userManagementViewModel.getFriendAddEvent())
                .subscribe(new Action1<FriendAddOneResponse>() {
                    @Override
                    public void call(FriendAddOneResponse friendAddOneResponse) {
                        // Views may already be unbound when an event arrives, so every handler
                        // that touches a view checks for null first.
                        if (mBtnAddFriend != null) {
                            // A successful add marks the button checked, and hide() closes the
                            // state that onClickAddFriend opened with show().
                            mBtnAddFriend.setChecked(true);
                            mBtnAddFriend.hide();
                        }
                    }
                });

        LiveDataUtils.eventToObservable(this, userManagementViewModel.getFriendModelEvent())
                .subscribe(new Action1<FriendModel>() {
                    @Override
                    public void call(FriendModel friendModel) {
                        if (mBtnAddFriend != null) {
                            // This event answers the findFriend call made for an existing friend,
                            // and it leaves the button unchecked.
                            mBtnAddFriend.setChecked(false);
                            mBtnAddFriend.hide();
                        }
                    }
                });

        LiveDataUtils.eventToObservable(this, userManagementViewModel.getDeleteEvent())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String uid) {
                        if (mBtnAddFriend != null) {
                            // The friend state is read again for the id carried by the event,
                            // which is a String and is not the long uid field.
                            boolean isFriend = FriendBO.isFriend(uid);
                            mBtnAddFriend.setChecked(isFriend);
                            mBtnAddFriend.hide();
                        }
                    }
                });

        LiveDataUtils.eventToObservable(this, privilegeViewModel.getManagerAddEvent())
                .subscribe(new Action1<LiveCastPrivilegeViewModel.LiveCastUserInfo>() {
                    @Override
                    public void call(LiveCastPrivilegeViewModel.LiveCastUserInfo userInfo) {
                        // After a manager is added or removed the privilege snapshot is stale, so
                        // the dialog closes instead of refreshing.
                        dismissAnimate();
                    }
                });

        LiveDataUtils.eventToObservable(this, privilegeViewModel.getManagerRemoveEvent())
                .subscribe(new Action1<LiveCastPrivilegeViewModel.LiveCastUserInfo>() {
                    @Override
                    public void call(LiveCastPrivilegeViewModel.LiveCastUserInfo userInfo) {
                        dismissAnimate();
                    }
                });

        LiveDataUtils.eventToObservable(this, privilegeViewModel.getBlockEvent())
                .subscribe(new Action1<LiveCastPrivilegeViewModel.LiveCastUserInfo>() {
                    @Override
                    public void call(LiveCastPrivilegeViewModel.LiveCastUserInfo userInfo) {
                        // A block only logs, and the dialog stays open.
                        NLog.debug(TAG, "blockChat() - subscribe()");
                    }
                });

        LiveDataUtils.eventToObservable(this, privilegeViewModel.getReportEvent())
                .subscribe(new Action1<LiveCastPrivilegeViewModel.LiveCastUserInfo>() {
                    @Override
                    public void call(LiveCastPrivilegeViewModel.LiveCastUserInfo userInfo) {
                        dismissAnimate();

                        // A report against anyone but the creator is stored as a (cid, uid) row.
                        // For example, reporting uid 42 in channel 7 stores (7, 42); the next
                        // dialog for uid 42 in channel 7 finds 42 in cidUids, so an ordinary
                        // viewer gets no setting button and a manager gets no report entry.
                        if (!userPrivilege.isCreator()) {
                            LiveChatReportModel model = LiveChatReportModel.create(cid, uid);
                            SnowDbManager.getInstance().getDao(LiveCastReportChatDao.class).insert(model);
                        }
                    }
                });
    }

    private void initView() {
        NLog.debug(TAG, "initView()");

        // The already-reported uids for this channel arrive asynchronously and replace cidUids on
        // the main thread. isSettingEnabled below reads the list as it is at this point, and
        // showSettingMenu reads it again when tapped.
        subscriptions.add(SnowDbManager.getInstance().getDao(LiveCastReportChatDao.class).findAllUidByCid(cid)
                .doOnNext(new Action1<List<Long>>() {
                    @Override
                    public void call(List<Long> uids) {
                        NLog.debug(TAG, "findAllUidByCid() - uids: " + uids);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Long>>() {
                    @Override
                    public void call(List<Long> uids) {
                        cidUids.clear();
                        cidUids.addAll(uids);
                    }
                }));

        // Shows the current thumbnailUrl now; fetchUserInfo displays the image again once the
        // fetched URL is known.
        ImageLoader.getInstance().displayImage(thumbnailUrl, mImgThumbnail, ImageLoaderOptionHelper.getVerySmallOptions(String.valueOf(uid)));
        boolean isMe = uid == myUid;
        // Control characters are stripped before the name is shown, and the same cleaned name is
        // used for menu titles, toasts and requests.
        userName = StringUtils.removeControlChars(userName);
        // Your own profile shows the name inside the sb_livecast_me format string instead of the
        // bare name.
        if (isMe) mTxtUserName.setText(String.format(getString(R.string.sb_livecast_me), userName));
        else mTxtUserName.setText(userName);

        // The manager badge is left untouched when no privilege was looked up.
        if (userPrivilege != null) {
            mImgManager.setVisibility(userPrivilege.isManager() ? View.VISIBLE : View.GONE);
        }

        // The button and the extra view are shown and hidden together because both trigger
        // onClickSetting.
        boolean enabledSettingBtn = isSettingEnabled();
        NLog.debug(TAG, "enabled setting button - " + enabledSettingBtn);
        mBtnSetting.setVisibility(enabledSettingBtn ? View.VISIBLE : View.GONE);
        mViewSetting.setVisibility(enabledSettingBtn ? View.VISIBLE : View.GONE);

        updateFriendButton();
    }

    /**
     * The friend and publisher buttons appear only when the viewed user is the creator and the
     * viewer is not. Friendship is checked against the publisher id from infoViewModel, not
     * against uid.
     */
    private void updateFriendButton() {
        boolean isOtherCreator = userPrivilege.isCreator() && !myPrivilege.isCreator();
        if (isOtherCreator) {
            String anchorUid = infoViewModel.getPublisherId();
            mBtnAddFriend.setVisibility(View.VISIBLE);

            Realm realm = DataReadWorkerHandler.getRealm();
            boolean isFriend = FriendBO.isFriend(realm, anchorUid);
            // A blocked publisher shows unchecked, with the blocked-users text in place of the
            // normal label. Tapping it then goes down the unblock path in onClickAddFriend.
            if (FriendBO.isBlocked(realm, anchorUid)) {
                mBtnAddFriend.setCheckedWithIcon(false, false);
                mBtnAddFriend.setCheckBoxText(R.string.manager_blocked_users);
            } else {
                mBtnAddFriend.setChecked(isFriend);
            }

            mBtnPublisherProfile.setVisibility(View.VISIBLE);
        } else {
            mBtnAddFriend.setVisibility(View.GONE);
            mBtnPublisherProfile.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the profile from the live-chat service; the subscription is not added to the
     * subscriptions field.
     */
    private void fetchUserInfo() {
        NLog.debug(TAG, "fetch() - cid: " + cid + ", uid: " + uid);
        getLiveChatService().getUserInfo(cid, uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SnowLiveUserInfoResponse>() {
                    @Override
                    public void call(SnowLiveUserInfoResponse response) {
                        // Returns early if the view was destroyed before the response arrived.
                        if (mImgThumbnail == null || mImgManager == null) return;

                        // This overwrites userName for later menus, toasts and reports. The label
                        // keeps the name set in initView.
                        userName = StringUtils.removeControlChars(response.getProfile().getName());
                        thumbnailUrl = response.getProfile().getThumbnailUrl();
                        ImageLoader.getInstance().displayImage(thumbnailUrl, mImgThumbnail, ImageLoaderOptionHelper.getVerySmallOptions(String.valueOf(uid)));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        NLog.warnFormat(TAG, "fetch() - %s", e.toString());
                        // On failure the setting entry is hidden. Only mBtnSetting is checked
                        // because both views are bound and unbound together.
                        if (mBtnSetting != null) {
                            mBtnSetting.setVisibility(View.GONE);
                            mViewSetting.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Whether the setting button is shown for the viewed user.
     * Never for oneself; always for the creator; managers and operators only for normal users;
     * others only for a non-pinned chat with a valid lid whose user is not reported yet.
     */
    private boolean isSettingEnabled() {
        // Examples: a creator viewer gets true for anyone else; a manager viewing another manager
        // gets false; an ordinary viewer gets false for a pinned chat or when lid is 0.
        boolean enabled;
        if (uid == myUid) enabled = false;
        else if (myPrivilege.isCreator()) enabled = true;
        else if (myPrivilege.isManager() || myPrivilege.isOperator()) {
            enabled = userPrivilege.isNormal();
        } else {
            enabled = !pinnedChat &&
                    lid > 0L &&
                    !(cidUids.contains(uid));
        }
        return enabled;
    }

    private void showSettingMenu() {
        // Returns early while the menu is open, so repeated taps do not stack dialogs.
        if (settingMenu != null && settingMenu.isShowing()) return;

        // 방 관리자인 경우의 설정 메뉴
        if (myPrivilege.isCreator()) {
            SnowMenuListDialog.DialogBuilder builder = new SnowMenuListDialog.DialogBuilder(getActivity());
            builder.setTitle(userName);

            // Offers the opposite of the current manager state from the snapshot: remove for a
            // manager, add for anyone else.
            if (userPrivilege.isManager()) {
                builder.addMenuResId(R.string.sb_livecast_manager_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeManager();
                    }
                });
            } else {
                builder.addMenuResId(R.string.sb_livecast_manager_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addManager();
                    }
                });
            }

            // Blocking is offered only to normal users, so a creator viewing a manager sees just
            // the remove-manager entry.
            if (userPrivilege.isNormal()) {
                builder.addMenuResId(R.string.sb_livecast_block, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blockChat();
                    }
                });
            }

            settingMenu = builder.build();
            settingMenu.setCancelable(true);
            settingMenu.show();
        }
        // 운영자인 경우의 설정 메뉴
        else if (myPrivilege.isManager() || myPrivilege.isOperator()) {
            // Nothing opens when the viewed user is not normal, which matches isSettingEnabled
            // hiding the button in that case.
            if (userPrivilege.isNormal()) {
                SnowMenuListDialog.DialogBuilder builder = new SnowMenuListDialog.DialogBuilder(getActivity());
                builder.setTitle(userName);
                builder.addMenuResId(R.string.sb_livecast_block, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blockChat();
                    }
                });

                // The report entry is left out for a pinned chat or an already reported uid, the
                // same rule isSettingEnabled applies to ordinary viewers.
                boolean bInvalidUser = pinnedChat || cidUids.contains(uid);
                if (!bInvalidUser) {
                    builder.addMenuResId(R.string.sb_livecast_report, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showMoreMenu();
                        }
                    });
                }

                settingMenu = builder.build();
                settingMenu.setCancelable(true);
                settingMenu.show();
            }
        }
        // 유저인 경우의 설정 메뉴
        else {
            // Ordinary viewers skip the setting menu and go straight to the report reasons, under
            // the same conditions isSettingEnabled checks except lid.
            boolean bAvailable = !pinnedChat && !(cidUids.contains(uid));
            if (!bAvailable) return;

            showMoreMenu();
        }
    }

    private boolean isMoreMenuShowing() {
        return moreMenu != null && moreMenu.isShowing();
    }

    /**
     * Any open copy is closed and the menu is built again, so onConfigurationChanged can call this
     * to resize it for the new orientation.
     */
    final void showMoreMenu() {
        if (isMoreMenuShowing()) {
            moreMenu.dismiss();
        }

        SnowMenuListDialog.DialogBuilder builder = new SnowMenuListDialog.DialogBuilder(getActivity());
        // The width is 265 dp in portrait and 380 dp in landscape, converted to pixels and
        // truncated to int.
        int width = (int) (ScreenUtil.isPortrait(getResources().getConfiguration())
                ? ScreenUtil.dipToPixels(265.0F)
                : ScreenUtil.dipToPixels(380.0F));

        moreMenu = builder.setWidth(width).setTitleResId(R.string.sb_livecast_report_reason_title)
                .addMenuResId(R.string.sb_livecast_report_reason_1).addMenuResId(R.string.sb_livecast_report_reason_2)
                .addMenuResId(R.string.sb_livecast_report_reason_3).addMenuResId(R.string.sb_livecast_report_reason_4)
                .addMenuResId(R.string.sb_livecast_report_reason_5)
                .setMenuItemClickListener(new SnowMenuListDialog.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(SnowMenuListDialog.Menu menu, int idx) {
                        // idx is the clicked position among the five reasons, in the order they
                        // were added above.
                        reportChat(idx);
                    }
                }).build();
        moreMenu.setCancelable(true);
        moreMenu.show();
    }

    /**
     * Only shows a toast on success. The dismissal and the local report row come from the
     * report-event subscription in subscribeViewModels.
     */
    protected void reportChat(int idx) {
        NLog.debugFormat(TAG, "do reportChat() - cid: %d, uid %d, lid: %d", cid, uid, lid);
        privilegeViewModel.reportChat(liveCastSeq, uid, lid, idx, userName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReportChatResponse>() {
                    @Override
                    public void call(ReportChatResponse response) {
                        // userName here may be the fetched profile name and not the one passed to
                        // newInstance.
                        showToast(String.format(getString(R.string.sb_livecast_report_success), userName));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        NLog.error(TAG, "reportChat() - error: " + e.toString());
                    }
                });
    }

    @Override
    protected boolean onBackKeyPressed() {
        // Returning true consumes the back key, so the dialog closes through the pop-out
        // animation.
        dismissAnimate();
        return true;
    }

    final void dismissAnimate() {
        NLog.debug(TAG, "dismissAnimate()");
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.livecast_popup_out);
        mLayoutDialog.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The state-loss variant lets the dismissal at the end of the animation go through
                // even if the fragment's state was already saved by then.
                dismissAllowingStateLoss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // An open report menu is rebuilt so its width matches the new orientation.
        if (isMoreMenuShowing()) {
            showMoreMenu();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Clearing, unlike unsubscribing, leaves the CompositeSubscription usable if the view is
        // created again.
        subscriptions.clear();
        listener = null;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        if (listener != null) {
            listener.onDialogShown(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Closes the child menus so they do not stay on screen after the profile dialog is gone.
        if (settingMenu != null && settingMenu.isShowing()) {
            settingMenu.dismiss();
        }
        if (moreMenu != null && moreMenu.isShowing()) {
            moreMenu.dismiss();
        }
        if (listener != null) {
            listener.onDialogDismissed(this);
        }
    }

    @OnClick(R.id.img_bg_dimmed)
    public void onClickBackground() {
        NLog.debug(TAG, "onClickBackground()");
        dismissAnimate();
    }

    /**
     * Both the button and the extra setting view lead to the same menu.
     */
    @OnClick({R.id.btn_setting, R.id.view_setting})
    public void onClickSetting() {
        NLog.debug(TAG, "onClickSetting()");
        showSettingMenu();
    }

    @OnClick(R.id.btn_add_friend)
    public void onClickAddFriend() {
        // Acts only when the viewed user is the creator, the only case in which updateFriendButton
        // shows this button.
        if (!userPrivilege.isCreator()) return;
        NLog.debug(TAG, "onClickAddFriend()");

        if (listener == null) {
            NLog.error(TAG, "onClickAddFriend() - listener is null.");
            return;
        }

        // show() starts the in-progress state. Each error handler below calls hide(), and success
        // is finished by the matching event in subscribeViewModels.
        mBtnAddFriend.show();

        Realm realm = DataReadWorkerHandler.getRealm();
        String anchorUid = infoViewModel.getPublisherId();
        boolean isFriend = FriendBO.isFriend(realm, anchorUid);
        boolean blocked = FriendBO.isBlocked(realm, anchorUid);

        if (blocked) {
            //차단 접촉해제
            userManagementViewModel.deleteFriend(anchorUid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Actions.empty(), new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (mBtnAddFriend != null) mBtnAddFriend.hide();
                            NLog.error(TAG, "unblock() - " + throwable.toString());
                        }
                    });
        } else if (!isFriend) {
            // Sends the cleaned userName along with the publisher id.
            userManagementViewModel.addFriend(anchorUid, userName)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Actions.empty(), new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (mBtnAddFriend != null) mBtnAddFriend.hide();
                            NLog.error(TAG, "addFriend() - " + throwable.toString());
                        }
                    });
        } else {
            // For an existing friend the view model's findFriend is called, and the outcome comes
            // back through the friend-model event, which unchecks the button.
            userManagementViewModel.findFriend(anchorUid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Actions.empty(), new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (mBtnAddFriend != null) mBtnAddFriend.hide();
                            NLog.error(TAG, "deleteFriend() - " + throwable.toString());
                        }
                    });
        }
    }

    @OnClick(R.id.btn_publisher_profile)
    public void onClickPublisherProfile() {
        if (!userPrivilege.isCreator()) return;

        // Opens the publisher's profile with the join flag set, then closes this dialog.
        LiveCastPublisherProfileActivity.startFromFragmentWithJoin(this, infoViewModel.getPublisherId(), true);
        dismissAnimate();
    }

    public void addManager() {
        // Only errors are handled here; success arrives as the manager-add event, which closes the
        // dialog.
        privilegeViewModel.addManager(liveCastSeq, uid, userName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Actions.empty(), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        NLog.warnFormat(TAG, "addManager() - %s", throwable.toString());
                    }
                });
    }

    public void removeManager() {
        // Success arrives as the manager-remove event, which closes the dialog.
        privilegeViewModel.removeManager(liveCastSeq, uid, userName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Actions.empty(), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        NLog.warnFormat(TAG, "removeManager() - %s", throwable.toString());
                    }
                });
    }

    protected void blockChat() {
        // The in-progress toast is shown before the request, and the block event itself only logs.
        showToast(String.format(getString(R.string.sb_livecast_block_in_progress), userName));
        privilegeViewModel.blockChat(liveCastSeq, uid, lid, userName)
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3L)
                .subscribe(Actions.empty(), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void setUserDialogListener(OnUserDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the caller and handed in through newInstance. It is told when this dialog is
     * shown and dismissed, while a listener is still set.
     */
    public interface OnUserDialogListener {
        void onDialogDismissed(DialogUserProfile dialog);

        void onDialogShown(DialogUserProfile dialog);
    }
}
