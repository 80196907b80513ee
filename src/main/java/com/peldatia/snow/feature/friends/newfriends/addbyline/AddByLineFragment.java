/*
 * Shows the LINE friend list inside AddByLineActivity. onActivityCreated binds the views and
 * builds the adapter in setupViews. It then either loads right away, when LINE account info is
 * stored, or starts the LINE link screen, whose result the activity turns into a call to
 * refreshFriends. refreshFriends posts loadFriendsTask, which queries the server and, depending on
 * the response, fills the adapter, shows the empty view, logs out, or restarts LINE linking.
 * Profile dialog callbacks either select a row in the adapter or set a result code on the activity
 * and close it.
 */
package com.peldatia.snow.feature.friends.newfriends.addbyline;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.dialog.friend.FriendDialogHelper;
import com.peldatia.nb.common.component.dialog.friend.FriendProfileDialogFragment;
import com.peldatia.nb.common.component.itemdecoration.SnowDividerItemDecoration;
import com.peldatia.nb.common.component.listener.FriendPopupListener;
import com.peldatia.nb.common.component.share.AbstractSnsShare;
import com.peldatia.nb.common.component.share.SnsShare;
import com.peldatia.nb.common.component.share.SnsShareFactory;
import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.nb.common.helper.CommonProgressDialogHelper;
import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.object.model.SnsInfo;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.snow.R;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.exception.SnowExceptionHandler;
import com.peldatia.snow.feature.BaseFragment;
import com.peldatia.snow.feature.friends.newfriends.OnFriendChangeEventListener;
import com.peldatia.snow.feature.friends.newfriends.OnSnsFriendEmptyListener;
import com.peldatia.snow.feature.intro.SplashActivity;
import com.peldatia.snow.feature.link.LineLinkActivity;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;
import com.peldatia.snow.network.api.FriendApiHelper;
import com.peldatia.snow.network.push.InAppNotificationHelper;
import com.peldatia.snow.object.FromWhere;
import com.peldatia.snow.object.event.broadcast.PushEvent;
import com.peldatia.snow.object.response.FindFriendSnsResponse;
import com.squareup.otto.Subscribe;

public class AddByLineFragment extends BaseFragment implements FriendProfileDialogFragment.OnInteractionListener, OnSnsFriendEmptyListener {

    /**
     * Assigned directly by AddByLineFragment_MembersInjector, which is why the field is not
     * private. It is only used to clear state after a forced logout.
     */
    IExtSnowChatService chatService;

    private Unbinder unbinder;

    @BindView(R.id.activity_add_by_line_mLayoutHeader)
    TitleBarView mTitlebar;

    @BindView(R.id.activity_add_by_line_recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.activity_add_by_line_view_empty_in_empty)
    View emptyView;

    @BindView(R.id.activity_add_by_line_layout_invite_messenger)
    RelativeLayout layoutLineMessengerInvite;

    @BindView(R.id.fragment_new_friend_layout_line)
    FrameLayout mLayoutLine;

    /**
     * The host activity cast in onAttach, or null if the host does not implement the interface. It
     * is handed to the adapter in setupViews, so onAttach must run first.
     */
    private OnFriendChangeEventListener friendChangeListener;

    AddByLineAdapter adapter;

    /**
     * Shows a friend profile dialog as a child fragment. Its callbacks arrive at this fragment's
     * OnInteractionListener methods.
     */
    private FriendPopupListener friendPopupListener = new FriendPopupListener() {
        @Override
        public void showFriendPopup(String sourceFriendId, String targetFriendId, String targetFriendName, FromWhere fromWhere) {
            FriendDialogHelper.showFriendDialog(getChildFragmentManager(), sourceFriendId, targetFriendId, targetFriendName, fromWhere);
        }
    };

    /**
     * Reads the FromWhere passed by startForResultWithFrom. ADD_FRIEND_BY_LINE is used when there
     * are no arguments or the key is absent, as with startForResult and start.
     */
    private FromWhere resolveFromWhere() {
        FromWhere fromWhere;
        Bundle bundle = getArguments();
        if (bundle == null) {
            fromWhere = FromWhere.ADD_FRIEND_BY_LINE;
        } else {
            String name = FromWhere.class.getSimpleName();
            if (bundle.containsKey(name)) {
                fromWhere = (FromWhere) bundle.getSerializable(name);
            } else {
                fromWhere = FromWhere.ADD_FRIEND_BY_LINE;
            }
        }
        return fromWhere;
    }

    /**
     * Called by the adapter and by the load task. It hides the list and shows the empty view, and
     * nothing here reverses that except setupViews.
     */
    @Override
    public void onSnsFriendEmpty() {
        ViewHelper.goneViews(mRecyclerView);
        ViewHelper.showViews(emptyView);
    }

    /**
     * Sets result code 11 and closes through finishActivity, so the code is not replaced by the
     * RESULT_OK and maps that the activity's finish would set.
     */
    @Override
    public void onSendSnap(FriendProfileDialogFragment dialogFragment) {
        getActivity().setResult(11);
        ((AddByLineActivity) getActivity()).finishActivity();
    }

    /**
     * Marks the row as added. A null adapter means setupViews has not run yet.
     */
    @Override
    public void onAddFriend(FriendProfileDialogFragment dialogFragment, String friendId) {
        if (adapter != null) {
            adapter.selectFriend(friendId);
        }
    }

    /**
     * Same pattern as onSendSnap, but with result code 10.
     */
    @Override
    public void onGoChatting(FriendProfileDialogFragment dialogFragment) {
        getActivity().setResult(10);
        ((AddByLineActivity) getActivity()).finishActivity();
    }

    @Override
    public void onSetting(FriendProfileDialogFragment dialogFragment) {

    }

    @Override
    public void onFriendSettingOpened(FriendProfileDialogFragment dialogFragment) {

    }

    @Override
    public void onMyProfile(FriendProfileDialogFragment dialogFragment) {

    }

    @Override
    public void onProfileDialogCancel(FriendProfileDialogFragment dialogFragment) {

    }

    /**
     * Resets the visibility of the list, empty view and invite row, then builds a new adapter and
     * wires its three listeners before attaching it.
     */
    public void setupViews() {
        ViewHelper.showViews(mRecyclerView);
        ViewHelper.goneViews(emptyView, layoutLineMessengerInvite);

        mTitlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new AddByLineAdapter(resolveFromWhere());
        adapter.setFriendChangeListener(friendChangeListener);
        adapter.setEmptyListener(this);
        adapter.setFriendPopupListener(friendPopupListener);
        mRecyclerView.setAdapter(adapter);

        float dividerWidth = getResources().getDimension(R.dimen.divider_width);
        int dividerColor = Color.parseColor("#efefef");
        mRecyclerView.addItemDecoration(new SnowDividerItemDecoration(dividerWidth, dividerColor));

        // The invite row is shown only when LINE is installed. A tap disables it so repeated taps
        // are ignored until onResume enables it again.
        if (SnsShare.isLineInstalled()) {
            ViewHelper.showViews(layoutLineMessengerInvite);
            layoutLineMessengerInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FlurryHelper.logEvent("addfriends.add.fb.invitefriend");
                    layoutLineMessengerInvite.setClickable(false);
                    SnsShare.SnsAppType type = SnsShare.SnsAppType.LINE;
                    AbstractSnsShare share = SnsShareFactory.getShare(type);
                    share.setActivity(getActivity());
                }
            });
        }
    }

    /**
     * Clears the rows at once, then drops any queued load before posting a new one, so repeated
     * calls run one load.
     */
    public void refreshFriends() {
        adapter.clearItems();
        mLayoutLine.removeCallbacks(loadFriendsTask);
        mLayoutLine.post(loadFriendsTask);
    }

    /**
     * Shows the progress dialog, then queries the server for LINE contacts and friends. The
     * response is handled on the UI thread, and every branch hides the progress dialog.
     */
    private Runnable loadFriendsTask = new Runnable() {
        @Override
        public void run() {
            showProgress();
            FriendApiHelper.findSnsFriends(FindFriendSnsResponse.class, new SimpleListenerOnUiThread() {
                public void handleResponse(FindFriendSnsResponse snsResponse) {
                    if (snsResponse == null) {
                        onSnsFriendEmpty();
                        hideProgress();
                    } else if (snsResponse.getCode() == 419) {
                        // 419: LINE 로그인 사용자는 로그아웃, 그 외에는 LINE 재연동
                        if (SettingsSharePref.getPrefs().getLoginType() == SnsInfo.SnsType.LINE.getType()) {
                            // For a LINE login, an expired session means a full logout: the chat
                            // service is cleared, a toast appears and the splash screen is
                            // started.
                            UserBO.logOut(new SimpleListenerOnUiThread() {
                                public void onLogOutSuccess(BaseObject object) {
                                    hideProgress();
                                    chatService.clear();
                                    Toast.makeText(NbApplication.getAppContext(), R.string.sns_login_session_expire_alert, Toast.LENGTH_SHORT).show();
                                    SplashActivity.start(NbApplication.getAppContext());
                                }

                                @Override
                                public void onErrorUiThread(Throwable e) {
                                    hideProgress();
                                    SnowExceptionHandler.handleError(e);
                                }

                                @Override
                                public void onSuccessUiThread(Object o) {
                                    onLogOutSuccess((BaseObject) o);
                                }
                            });
                        } else {
                            onSnsFriendEmpty();
                            hideProgress();
                            // Any other login type clears the LINE link and starts linking again
                            // with request code 11. The activity's handleLineLinkActivity receives
                            // that result.
                            LineLinkActivity.logOut();
                            LineLinkActivity.start(getActivity(), 11);
                        }
                    } else if (CollectionUtils.isEmpty(snsResponse.getUserList()) && CollectionUtils.isEmpty(snsResponse.getFriendList())) {
                        onSnsFriendEmpty();
                        hideProgress();
                    } else {
                        hideProgress();
                        adapter.updateFriends(snsResponse.getUserList(), snsResponse.getFriendList());
                    }
                }

                @Override
                public void onErrorUiThread(Throwable error) {
                    onSnsFriendEmpty();
                    SnowExceptionHandler.handleError(error);
                    hideProgress();
                }

                @Override
                public void onSuccessUiThread(Object o) {
                    handleResponse((FindFriendSnsResponse) o);
                }
            });
        }
    };


    /**
     * Views are bound here, not in onCreateView, so setupViews and the first load run only after
     * the host activity exists.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        unbinder = ButterKnife.bind(this, getView());
        setupViews();

        if (SettingsSharePref.getPrefs().hasSnsInfo(SnsInfo.SnsType.LINE)) {
            refreshFriends();
        } else {
            LineLinkActivity.start(getActivity(), 11);
        }
    }

    /**
     * A host that does not implement OnFriendChangeEventListener makes the cast throw. The
     * exception is caught, the listener stays null, and add and remove events are then not
     * recorded.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            friendChangeListener = (OnFriendChangeEventListener) activity;
        } catch (Exception e) {
            friendChangeListener = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_friends_line, null);
    }

    /**
     * Removes a pending load so it cannot run against views that are about to be unbound.
     * mLayoutLine is null if binding never happened.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLayoutLine != null) {
            mLayoutLine.removeCallbacks(loadFriendsTask);
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Makes the invite row tappable again after the click handler disabled it.
     */
    @Override
    public void onResume() {
        super.onResume();
        layoutLineMessengerInvite.setClickable(true);
    }

    /**
     * Otto calls this for each PushEvent posted while this fragment is registered on the bus. The
     * notification is placed using the title bar's id.
     */
    @Subscribe
    public void showInAppPush(PushEvent pushEvent) {
        InAppNotificationHelper.show(this, pushEvent, mTitlebar.getId(), 1);
    }

    /**
     * Checks isAdded because the network callbacks can arrive after the fragment is detached, and
     * the child fragment manager requires an attached fragment.
     */
    public void showProgress() {
        if (isAdded()) {
            CommonProgressDialogHelper.showOnView(getChildFragmentManager(), mLayoutLine);
        }
    }

    public void hideProgress() {
        if (isAdded()) {
            CommonProgressDialogHelper.dismiss(getChildFragmentManager());
        }
    }

}
