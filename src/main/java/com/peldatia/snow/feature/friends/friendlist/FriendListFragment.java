/*
 * Friend list screen: a RecyclerView backed by FriendListAdapter, a search box whose text filters
 * the adapter, and a title bar that shows the friend count. onAttach records whether the host is
 * MainActivity. That flag picks the layout padding, the dialog and request sources, and whether a
 * downward pull at the top of the list closes the screen through closeListener. Tapping a friend
 * pushes its model into modelSubject, which is throttled to one call per 500 ms before a call
 * starts. Views and listeners are set up in onViewCreated and released in onDestroyView, and bus
 * events refresh or close the list.
 */
package com.peldatia.snow.feature.friends.friendlist;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldatia.nb.common.component.ItemCountChangeObserver;
import com.peldatia.nb.common.component.SimpleTextWatcher;
import com.peldatia.nb.common.component.StatusbarSpacerFactory;
import com.peldatia.nb.common.component.dialog.friend.FriendDialogHelper;
import com.peldatia.nb.common.component.view.SnowDeletableEditText;
import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.util.KeyboardDetector;
import com.peldatia.nb.common.util.KeyboardUtil;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.database.RealmHelper;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.feature.BaseFragment;
import com.peldatia.snow.feature.HomePageType;
import com.peldatia.snow.feature.MainActivity;
import com.peldatia.snow.feature.friends.FriendService;
import com.peldatia.snow.feature.friends.friendlist.viewholder.FriendListFriendViewHolder;
import com.peldatia.snow.feature.friends.friendlist.viewmodel.FriendListViewModel;
import com.peldatia.snow.feature.friends.newfriends.FriendItemViewModel;
import com.peldatia.snow.feature.friends.newfriends.addfriends.AddFriendsActivity;
import com.peldatia.snow.feature.friends.newfriends.addfriends.RequestFrom;
import com.peldatia.snow.feature.livecast.common.KeyboardDetectLayout;
import com.peldatia.snow.feature.messenger.voip.helper.SnowCallHelper;
import com.peldatia.snow.feature.settings.SettingsActivity;
import com.peldatia.snow.object.FromWhere;
import com.peldatia.snow.object.event.HomePageMoveToEvent;
import com.peldatia.snow.object.event.broadcast.FriendDataChangeEvent;
import com.peldatia.snow.object.event.broadcast.PushEvent;
import com.peldatia.snow.object.event.broadcast.PushEventWrapper;
import com.peldatia.snow.object.response.AddedMeData;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;

import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements the keyboard listener only to show the search cursor while the keyboard is open.
 */
public class FriendListFragment extends BaseFragment implements KeyboardDetector.OnKeyboardDetectListener {

    public static FriendListFragment newInstance() {
        return new FriendListFragment();
    }

    /**
     * Starts as a no-op, so handleSearchRequest can call it without a null check.
     */
    private OnCloseListener closeListener = (keepOpen, animated) -> {
    };

    /**
     * The second argument receives the isCamera flag that handleSearchRequest was given.
     */
    public interface OnCloseListener {
        void onCloseRequested(boolean keepOpen, boolean isCamera);
    }

    private Unbinder unbinder;

    @BindView(R.id.keyboard_detect_layout)
    KeyboardDetectLayout mKeyboardDetectLayout;

    @BindView(R.id.recycler_view_friend_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.title_bar_view)
    TitleBarView mTitleBarView;

    @BindView(R.id.search_edit_text)
    SnowDeletableEditText mEditSearch;

    /**
     * Set by FriendListFragment_MembersInjector; onViewCreated builds the adapter from it, so
     * injection must happen first.
     */
    FriendService friendService;

    private FriendListAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Holds the throttled call subscription made in onViewCreated; onDestroyView unsubscribes it.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private PublishSubject<FriendListViewModel> modelSubject = PublishSubject.create();

    private FriendListAdapter.OnInteractionListener interactionListener = new FriendListAdapter.OnInteractionListener() {
        @Override
        public void onFriendTouched(FriendListAdapter adapter, FriendListFriendViewHolder viewHolder, View touchedView) {
            final int position = viewHolder.getAdapterPosition();

            if (getContext() != null) {
                // Rows that are not a FriendListViewModel do not trigger a call.
                FriendListViewModel model = adapter.getItem(position) instanceof FriendListViewModel ? (FriendListViewModel) adapter.getItem(position) : null;
                if(model != null){
                    modelSubject.onNext(model);
                }
            }
        }

        @Override
        public void onItemSelected(FriendItemViewModel friendItemViewModel) {
            String id = friendItemViewModel.getId();
            String name = friendItemViewModel.getName();
            String profileUrl = friendItemViewModel.getProfileImageUrl();
            // The dialog source is FRIEND_LIST_IN_CAMERA when hosted by MainActivity, otherwise
            // FRIEND_LIST_IN_ACTIVITY.
            FriendDialogHelper.showFriendDialog(FriendListFragment.this.getChildFragmentManager(), id, name, profileUrl, fromMainActivity? FromWhere.FRIEND_LIST_IN_CAMERA : FromWhere.FRIEND_LIST_IN_ACTIVITY);
        }
    };

    private void callFriend(FriendListViewModel model) {
        SnowCallHelper.startCall(getContext(), model.getFriendSeq(), model.getName(), model.getProfileImageUrl());
    }

    /**
     * Does nothing if the fragment is detached or the activity has no window.
     */
    private void applyWindowFlags() {
        if (getActivity() == null || getActivity().getWindow() == null) {
            return;
        }
        ScreenUtil.setFullScreen(getActivity().getWindow());
        ScreenUtil.setSoftInputAdjustResize(getActivity().getWindow());
        ScreenUtil.setStatusBarTransparent(getActivity().getWindow(), false);
    }

    /**
     * False until onAttach runs; every host-dependent branch reads it.
     */
    boolean fromMainActivity;

    /**
     * Only isCamera true empties the search text; onFriendDataChange passes false, so the typed
     * query survives a data refresh.
     */
    public void clearSearch(boolean isCamera) {
        if (adapter != null) {
            adapter.refresh(isCamera);
            if(isCamera) mEditSearch.setText("");
        }
    }

    /**
     * The cursor is visible only while the keyboard is open.
     */
    @Override
    public void onKeyboardStateChanged(boolean opened, int keyboardMinHeight) {
        if (mEditSearch != null) {
            mEditSearch.setCursorVisible(opened);
        }
    }

    /**
     * Two-step behaviour: with clearSearch set and text present, only the text is emptied.
     * Otherwise invited friends are cleared in Realm, and inside MainActivity the keyboard hides
     * and closing is requested. For example, with "ab" typed, the first call clears the text and a
     * second call closes.
     */
    public void handleSearchRequest(boolean keepOpen, boolean clearSearch, boolean isCamera) {
        if (clearSearch && !StringUtils.isEmpty(mEditSearch.getText())) {
            mEditSearch.setText("");
        } else {
            FriendBO.clearInvitedFriends(DataReadWorkerHandler.getRealm());
            if (fromMainActivity) {
                KeyboardUtil.hideKeyboard(mEditSearch);
                closeListener.onCloseRequested(keepOpen, isCamera);
            }
        }
    }

    /**
     * Runs on adapter data changes and copies adapter.getFriendCount() into the title bar,
     * skipping if the view or adapter is gone.
     */
    private ItemCountChangeObserver itemCountObserver = new ItemCountChangeObserver() {
        @Override
        public void onItemCountChanged() {
            if (mTitleBarView != null && adapter != null) {
                mTitleBarView.setTitleCount(adapter.getFriendCount());
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before onCreateView and onViewCreated, so the flag is ready when the layout is
        // configured.
        fromMainActivity = context instanceof MainActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The last two arguments ensure LayoutParams are inflated
        // properly.
        View rootView = inflater.inflate(
                R.layout.fragment_camera_friend_list, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes only when something was added and the composite is not already
        // unsubscribed.
        if (subscriptions.hasSubscriptions() && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        // Must run before unbind, because ButterKnife's unbind nulls the bound view fields.
        mKeyboardDetectLayout.removeListener(this);
        if (unbinder != null) unbinder.unbind();
        if (adapter != null) {
            adapter.unsubscribeAll();
            // Nulling the adapter lets the null checks in clearSearch, the count observer and the
            // added-me callback skip work after the view is gone.
            adapter = null;
        }
    }

    @Subscribe
    public void onFriendDataChange(FriendDataChangeEvent event) {
        // Opens a separate Realm instance and refreshes it so the latest committed friend data is
        // visible, then closes it after the adapter refresh.
        Realm realm = Realm.getInstance(RealmHelper.getConfiguration());
        realm.refresh();
        clearSearch(false);
        realm.close();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // On hide, with at least one friend, invited friends are cleared and the list is refreshed
        // without clearing the search text.
        if(hidden){
            int friendCnt = (int) FriendBO.getFriendCount(DataReadWorkerHandler.getRealm());
            if (friendCnt > 0) {
                FriendBO.clearInvitedFriends(DataReadWorkerHandler.getRealm());
                adapter.refresh(false);
            }
        }
    }

    @Subscribe
    public void onHomePageMoveToEvent(HomePageMoveToEvent event){
        // clearSearch is false, so this always takes the else path of handleSearchRequest;
        // isCamera is true only when the page moved to CAMERA.
        this.handleSearchRequest(false, false, event.getPage() == HomePageType.CAMERA);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When friend data is dirty, added-me info is fetched first and the adapter is updated on
        // the UI thread on success; on error nothing happens. Otherwise the adapter is updated
        // right away.
        if (FriendBO.isDirty()) {
            FriendBO.fetchAddedMe(new SimpleListenerOnUiThread<AddedMeData>() {
                public void handleAddedMe(AddedMeData addedMeData) {
                    if (adapter != null) {
                        adapter.updateAddedMeInfo();
                    }
                }

                @Override
                public void onErrorUiThread(Throwable throwable) {

                }

                @Override
                public void onSuccessUiThread(AddedMeData data) {
                    handleAddedMe(data);
                }
            });
        } else {
            adapter.updateAddedMeInfo();
        }
    }

    /**
     * Detects a downward pull while the list is at its top; the fields keep their values across
     * events of one gesture.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        int downX = 0;
        int downY = 0;
        boolean isScrollingVertically;
        private boolean canSwipeToClose = true;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every touch event hides the keyboard, in any host.
            if (mEditSearch != null) KeyboardUtil.hideKeyboard(mEditSearch);
            if (fromMainActivity && layoutManager != null && mRecyclerView != null) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A close needs three things: the last move was mostly downward, every
                        // move passed the check on layoutManager.findFirstVisibleItemPosition(), and the list is already at
                        // its top.
                        if (isScrollingVertically && canSwipeToClose && !mRecyclerView.canScrollVertically(-1)) {
                            // keepOpen is true and isCamera is true; returning true consumes the
                            // release.
                            handleSearchRequest(true, false, true);
                            return true;
                        }
                        // Resets the flag so the next gesture starts allowed again.
                        canSwipeToClose = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Both deltas are down minus current, so a negative y means the finger
                        // moved down; for example, down at y=100 and now at 160 with x moved 10
                        // gives y=-60, which counts as a downward vertical move.
                        int x = downX - (int) event.getX();
                        int y = downY - (int) event.getY();
                        // The non-short-circuit AND latches false: once any move sees a first
                        // visible item other than 0, the flag stays false until the release.
                        canSwipeToClose = canSwipeToClose & (layoutManager.findFirstVisibleItemPosition() == 0);
                        // Reflects only the latest move event, not the whole gesture.
                        isScrollingVertically = Math.abs(y) > Math.abs(x) && y < 0;
                        break;
                }
            }
            // Returning false lets the RecyclerView still handle the event and scroll normally.
            return false;
        }
    };

    private SimpleTextWatcher searchTextWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each edit passes the full current text to the adapter, so the adapter must exist
            // before this watcher is attached.
            adapter.search(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text clears the activated state; nothing here sets it back to true.
            if(!TextUtils.isEmpty(s)) {
                mEditSearch.setActivated(false);
            }
        }
    };


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All @BindView fields are null until this bind.
        unbinder = ButterKnife.bind(this, view);

        if(fromMainActivity) ScreenUtil.addTabBarMargin(mKeyboardDetectLayout);
        applyWindowFlags();

        mKeyboardDetectLayout.addListener(this);

        if(fromMainActivity){
            // In MainActivity, 91 dp of bottom padding is added; with setClipToPadding(false),
            // rows can scroll into that padding instead of being cut off.
            mRecyclerView.setPadding(0, 0, 0, (int) ScreenUtil.dipToPixels(91.0F));
        } else {
            mRecyclerView.setPadding(0, 0, 0, 0);
            mTitleBarView.setLeftImage(R.drawable.invite_friend_icon);
            mTitleBarView.setSpacer(StatusbarSpacerFactory.createForFriendFragment());
        }
        mRecyclerView.setClipToPadding(false);

        mTitleBarView.setLeftClickListener((clickedView) -> AddFriendsActivity.start(getContext(), fromMainActivity ? RequestFrom.CAMERA : RequestFrom.CHAT_FRIEND_SELECT));
        mTitleBarView.setRightClickListener((v) -> SettingsActivity.start(getActivity()));

        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setOnTouchListener(touchListener);

        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new FriendListAdapter(friendService);
        mRecyclerView.setAdapter(adapter);
        // With no item animator, list changes appear without animation.
        mRecyclerView.setItemAnimator(null);

        adapter.setInteractionListener(interactionListener);
        // Registered before clearSearch(true), so change notifications from the first refresh
        // reach the title count.
        adapter.registerAdapterDataObserver(itemCountObserver);

        // Runs before the text watcher is added, so emptying the text here does not trigger a
        // search.
        clearSearch(true);

        // throttleFirst passes the first tap in each 500 ms window; taps at 0, 200 and 600 ms
        // start calls at 0 and 600 only.
        subscriptions.add(modelSubject.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((model) -> callFriend(model)));

        mEditSearch.setFocusableInTouchMode(true);
        mEditSearch.addTextChangedListener(searchTextWatcher);
        mEditSearch.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            // Only the IME_ACTION_SEARCH action id hides the keyboard. Returning true consumes the
            // action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtil.hideKeyboard(mEditSearch);
                handled = true;
            }
            return handled;
        });

        // Tapping the field's compound drawable opens the keyboard.
        mEditSearch.setOnCompoundClickListener((index) -> {
            KeyboardUtil.showKeyboard(mEditSearch.getContext(), mEditSearch);
        });

    }

    @Override
    public void scrollToFirst() {
        // Does nothing if the view has been destroyed.
        if (mRecyclerView != null) mRecyclerView.smoothScrollToPosition(0);
    }

    @Subscribe
    public void showMessagePush(PushEvent pushEvent) {
        // The wrapped push is reposted only while the fragment is user-visible, not hidden and
        // resumed.
        if (getUserVisibleHint() && !isHidden() && isResumed()) {
            PushEventWrapper pushEventWrapper = new PushEventWrapper(pushEvent);
            BusProvider.getInstance().postEvent(pushEventWrapper);
        }
    }
}
