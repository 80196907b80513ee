/*
 * Shows the people found through the user's Facebook link and lets the user add them or open their
 * profile popup. After the activity is created, the fragment registers with the event bus, binds
 * its views and runs initUi, which builds the adapter and calls startLoading. That posts
 * loadFriendsTask, which calls FriendApiHelper.findFriendSns and then either fills the adapter or
 * swaps the list for the empty view. Profile dialog actions come back through the
 * OnInteractionListener methods, and the adapter reports an empty list through onSnsFriendEmpty.
 */
package com.peldatia.snow.feature.friends.newfriends.addbyfacebook;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.exception.SnowExceptionHandler;
import com.peldatia.snow.feature.friends.newfriends.OnFriendChangeEventListener;
import com.peldatia.snow.feature.friends.newfriends.OnSnsFriendEmptyListener;
import com.peldatia.snow.feature.link.FacebookLinkActivity;
import com.peldatia.snow.network.api.FriendApiHelper;
import com.peldatia.snow.network.push.InAppNotificationHelper;
import com.peldatia.snow.object.FromWhere;
import com.peldatia.snow.object.event.broadcast.PushEvent;
import com.peldatia.snow.object.response.FindFriendSnsResponse;
import com.squareup.otto.Subscribe;

public class AddByFacebookFragment extends Fragment implements FriendProfileDialogFragment.OnInteractionListener, OnSnsFriendEmptyListener {

    /**
     * Set in onActivityCreated and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Created in initUi, so it is null until the view is set up; onAddFriend checks for that.
     */
    AddByFacebookAdapter adapter;

    @BindView(R.id.titlebar)
    TitleBarView mTitlebar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Hosts the progress overlay, and its message queue is where loadFriendsTask is posted.
     */
    @BindView(R.id.facebook_layer_new_friend_layer_fragment)
    FrameLayout mLayoutFacebook;
    @BindView(R.id.empty)
    View emptyView;

    // 페이스북 메신저로 초대하기
    @BindView(R.id.facebook_messenger_invite_layout)
    RelativeLayout layoutFacebookMessengerInvite;

    /**
     * The host activity if it implements OnFriendChangeEventListener, otherwise null; it is handed
     * on to the adapter.
     */
    private OnFriendChangeEventListener friendChangeListener;
    /**
     * Opens the profile dialog as a child fragment, but only while the fragment is added, so
     * getChildFragmentManager is not used after detach.
     */
    private FriendPopupListener friendPopupListener = new FriendPopupListener() {
        @Override
        public void showFriendPopup(String userId, String name, String imageUrl, FromWhere where) {
            if (isAdded()) {
                FriendDialogHelper.showFriendDialog(getChildFragmentManager(), userId, name, imageUrl, where);
            }
        }
    };

    /**
     * Reads the FromWhere stored in the arguments under the enum's simple class name. It falls
     * back to ADD_FRIEND_BY_FACEBOOK when there are no arguments or no such key; a key stored with
     * a null value yields null.
     */
    private FromWhere getFromWhere() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return FromWhere.ADD_FRIEND_BY_FACEBOOK;
        }
        String key = FromWhere.class.getSimpleName();

        if (!bundle.containsKey(key)) {
            return FromWhere.ADD_FRIEND_BY_FACEBOOK;
        }

        return (FromWhere) bundle.getSerializable(key);
    }

    /**
     * Called by the adapter and by each failed or empty load below.
     */
    @Override
    public void onSnsFriendEmpty() {
        ViewHelper.goneViews(mRecyclerView);
        ViewHelper.showViews(emptyView);
    }

    /**
     * Shows the overlay, requests the Facebook friends and handles the reply on the UI thread;
     * every branch closes the overlay again.
     */
    private Runnable loadFriendsTask = new Runnable() {
        @Override
        public void run() {
            showProgress();
            FriendApiHelper.findFriendSns(FindFriendSnsResponse.class,
                    new SimpleListenerOnUiThread<FindFriendSnsResponse>() {
                        @Override
                        public void onSuccessUiThread(FindFriendSnsResponse findFriendSnsResponse) {
                            handleResponse(findFriendSnsResponse);
                        }


                        // A null reply, code 419 (which also opens FacebookLinkActivity with
                        // request code 10), or a reply whose user list and friend list are both
                        // empty all show the empty view; otherwise both lists go to the adapter.
                        public void handleResponse(FindFriendSnsResponse resultVO) {
                            if (resultVO == null) {
                                onSnsFriendEmpty();
                                hideProgress();
                            } else if (resultVO.getCode() == 419) { // 페이스북 연동이 필요한 경우
                                onSnsFriendEmpty();
                                hideProgress();

                                FacebookLinkActivity.start(getActivity(), 10);
                            } else if (CollectionUtils.isEmpty(resultVO.getUserList()) && CollectionUtils.isEmpty(resultVO.getFriendList())) {
                                onSnsFriendEmpty();
                                hideProgress();
                            } else {
                                hideProgress();
                                adapter.setFriends(resultVO.getUserList(), resultVO.getFriendList());
                            }
                        }

                        // On failure the empty view is shown and the error goes to the shared
                        // handler before the overlay closes.
                        @Override
                        public void onErrorUiThread(Throwable throwable) {
                            onSnsFriendEmpty();
                            SnowExceptionHandler.handleError(throwable);
                            hideProgress();
                        }
                    });
        }
    };

    /**
     * Clears the rows, drops any load still queued and posts a fresh one, so repeated calls leave
     * at most one pending load. It needs initUi to have run, because adapter and mLayoutFacebook
     * are used without null checks.
     */
    public void startLoading() {
        adapter.clearItems();
        mLayoutFacebook.removeCallbacks(loadFriendsTask);
        mLayoutFacebook.post(loadFriendsTask);
    }

    /**
     * The row for friendId is marked as requested when the profile dialog adds a friend; the call
     * is ignored before the adapter exists.
     */
    @Override
    public void onAddFriend(FriendProfileDialogFragment dialog, String friendId) {
        if (adapter != null) {
            adapter.markAddRequested(friendId);
        }
    }

    /**
     * Sets result code 11 and finishes; the cast means the host must be AddByFacebookActivity.
     */
    @Override
    public void onSendSnap(FriendProfileDialogFragment dialog) {
        getActivity().setResult(11);
        ((AddByFacebookActivity) getActivity()).finishWithoutResult();
    }

    /**
     * Same as onSendSnap, but with result code 10.
     */
    @Override
    public void onGoChatting(FriendProfileDialogFragment dialog) {
        getActivity().setResult(10);
        ((AddByFacebookActivity) getActivity()).finishWithoutResult();
    }

    @Override
    public void onSetting(FriendProfileDialogFragment dialog) {

    }

    @Override
    public void onMyProfile(FriendProfileDialogFragment dialog) {

    }

    @Override
    public void onProfileDialogCancel(FriendProfileDialogFragment dialog) {

    }

    @Override
    public void onFriendSettingOpened(FriendProfileDialogFragment dialog) {

    }

    /**
     * Both progress helpers do nothing once the fragment is detached, since network callbacks can
     * arrive after that.
     */
    public void showProgress() {
        if (isAdded()) {
            CommonProgressDialogHelper.showOnView(getChildFragmentManager(), mLayoutFacebook);
        }
    }

    public void hideProgress() {
        if (isAdded()) {
            CommonProgressDialogHelper.dismiss(getChildFragmentManager());
        }
    }

    /**
     * Otto delivers PushEvent here while the fragment is registered, from onActivityCreated to
     * onDestroyView; the notification is anchored using the title bar's id.
     */
    @Subscribe
    public void showInAppPush(PushEvent event) {
        InAppNotificationHelper.showInAppNotification(this, event, mTitlebar.getId(), 1);
    }

    /**
     * The list starts visible, with the empty view and the Messenger invite row hidden. Then the
     * back button, the adapter with its listeners, and the row divider are set up before the first
     * load.
     */
    public void initUi() {
        ViewHelper.showViews(mRecyclerView);
        ViewHelper.goneViews(emptyView, layoutFacebookMessengerInvite);

        mTitlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets this fragment as its empty listener, so it can call onSnsFriendEmpty.
        adapter = new AddByFacebookAdapter(getFromWhere());
        adapter.setFriendChangeListener(friendChangeListener);
        adapter.setPopupListener(friendPopupListener);
        adapter.setEmptyListener(this);
        mRecyclerView.setAdapter(adapter);
        float dimension = getResources().getDimension(R.dimen.item_friend_thumbnail_width);
        mRecyclerView.addItemDecoration(new SnowDividerItemDecoration(dimension, Color.parseColor("#efefef")));

        // The invite row is shown only when Facebook Messenger is installed. A click turns the
        // row's clickability off, and onResume turns it back on.
        if (SnsShare.isFacebookMessengerInstalled()) {
            ViewHelper.showViews(layoutFacebookMessengerInvite);
            layoutFacebookMessengerInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FlurryHelper.logEvent("addfriends.add.fb.invitefriend");
                    layoutFacebookMessengerInvite.setClickable(false);
                    AbstractSnsShare share = SnsShareFactory.getShare(SnsShare.SnsAppType.FACEBOOK_MESSENGER);
                    share.setActivity(getActivity());
                }
            });
        }

        startLoading();
    }

    /**
     * If the activity does not implement OnFriendChangeEventListener, the cast throws and the
     * listener stays null; the view holders check for null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            friendChangeListener = ((OnFriendChangeEventListener) activity);
        } catch (Exception e) {
            friendChangeListener = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_by_facebook_fragment, null);
    }

    /**
     * Bus registration, binding and initUi run in this order, because initUi needs the bound views
     * and starts the first load.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BusProvider.getInstance().register(this);

        unbinder = ButterKnife.bind(this, getView());
        initUi();
    }

    @Override
    public void onResume() {
        super.onResume();
        layoutFacebookMessengerInvite.setClickable(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Undoes the bus registration and view binding made in onActivityCreated; the null check
     * covers a view that was never bound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
