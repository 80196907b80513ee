/*
 * Screen fragment that shows the contact list with a search box, pull-to-refresh contact sync and
 * friend profile popups. setupViews, run once per created view after ButterKnife binding, wires
 * the title bar, the search watcher and the adapter. Search text goes through updateSearch to the
 * adapter, and a refresh syncs contacts and then reloads the adapter. Becoming visible or resuming
 * reloads the full list to choose between the search layout and the empty view, and reapplies any
 * search text on resume. Profile dialog actions either mark a row requested or finish the host
 * activity with a result code.
 */
package com.peldatia.snow.feature.friends.newfriends.addfromcontact;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldatia.nb.common.component.ItemCountChangeObserver;
import com.peldatia.nb.common.component.SimpleTextWatcher;
import com.peldatia.nb.common.component.dialog.friend.FriendDialogHelper;
import com.peldatia.nb.common.component.dialog.friend.FriendProfileDialogFragment;
import com.peldatia.nb.common.component.listener.FriendPopupListener;
import com.peldatia.nb.common.component.view.GestureRecyclerView;
import com.peldatia.nb.common.component.view.RefreshAnimationLayout;
import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.business.ContactBO;
import com.peldatia.snow.business.ContactSyncManager;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.feature.BaseFragment;
import com.peldatia.snow.feature.friends.newfriends.OnFriendChangeEventListener;
import com.peldatia.snow.feature.intro.OptionalRegisterStepListener;
import com.peldatia.snow.network.push.InAppNotificationHelper;
import com.peldatia.snow.object.FromWhere;
import com.peldatia.snow.object.event.broadcast.PushEvent;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

public class AddFromContactFragment extends BaseFragment implements FriendProfileDialogFragment.OnInteractionListener {

    @BindView(R.id.title_bar)
    TitleBarView mTitlebar;

    @BindView(R.id.refresh_animation_layout)
    RefreshAnimationLayout mRefreshAnimationLayout;

    @BindView(R.id.recycler_view)
    GestureRecyclerView mRecyclerView;

    @BindView(R.id.layout_search)
    View mLayoutSearch;

    @BindView(R.id.empty_view)
    View mEmptyView;

    @BindView(R.id.edit_search)
    EditText mEditSearch;

    @BindView(R.id.btn_clear)
    View mBtnClear;
    View rootView;
    private AddFromContactAdapter adapter;
    private OnFriendChangeEventListener changeListener;
    private boolean refreshing = false;
    private Unbinder unbinder;
    private OptionalRegisterStepListener registerStepListener = null;


    /**
     * Hides the list when the adapter reports zero rows. The null checks cover notifications that
     * arrive after unbind has cleared the view fields.
     */
    private ItemCountChangeObserver itemCountObserver = new ItemCountChangeObserver() {
        @Override
        public void onItemCountChanged() {
            if (adapter == null || mRecyclerView == null) {
                return;
            }
            if (adapter.getItemCount() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                mRefreshAnimationLayout.hideAllImages();
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    };

    private FriendPopupListener popupListener = new FriendPopupListener() {
        @Override
        public void showFriendPopup(String friendName, String friendId, String profileImageUrl, FromWhere fromWhere) {
            FriendDialogHelper.showFriendDialog(getChildFragmentManager(), friendName, friendId, profileImageUrl, fromWhere);
        }
    };

    /**
     * Result codes passed to the host activity by onSendSnap and onGoChatting.
     */
    private static final int RESULT_ADD_FRIEND_SNAP = 10;
    private static final int RESULT_ADD_FRIEND_CHAT = 11;

    private void setupViews() {

        mTitlebar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registerStepListener != null) {
                    registerStepListener.onStepForward();
                }
            }
        });

        mTitlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mBtnClear.setVisibility(View.GONE);

        mEditSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (StringUtils.isEmpty(mEditSearch.getText())) {
                    mBtnClear.setVisibility(View.GONE);
                } else {
                    mBtnClear.setVisibility(View.VISIBLE);
                }

                updateSearch();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Clears the sync manager before the adapter is created, so every later reload sees it in
        // its state after this call.
        ContactSyncManager.getInstance().clearContacts();
        adapter = new AddFromContactAdapter(getFromWhere());
        // Registered before setAdapter so the very first data change already updates visibility.
        adapter.registerAdapterDataObserver(itemCountObserver);
        adapter.setChangeListener(changeListener);
        adapter.setPopupListener(popupListener);
        mRecyclerView.setAdapter(adapter);

        mRefreshAnimationLayout.setOnRefreshListener(new RefreshAnimationLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                syncContacts();
            }
        });
    }

    /**
     * An empty box calls adapter.clear(), which reloads all contacts, while any other text reloads
     * with that text as the filter.
     */
    private void updateSearch() {
        String text = mEditSearch.getText().toString();
        if (StringUtils.isEmpty(text)) {
            adapter.clear();
        } else {
            adapter.reloadFiltered(text);
        }
    }

    @OnClick(R.id.btn_clear)
    public void clear() {
        if (mEditSearch != null) {
            mEditSearch.setText("");
        }
    }

    private void refreshEmptyState(){
        if (adapter != null) {
            // Reloads without a filter, so the empty state reflects all contacts whatever is typed
            // in the search box.
            adapter.reload();
            if(adapter.getItemCount() == 0){
                mLayoutSearch.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }else{
                mLayoutSearch.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    private void syncContacts() {
        // The flag prevents overlapping syncs while one is in flight. Both callbacks reset it
        // before the visibility check, so a sync that ends while hidden does not block the next
        // refresh.
        if (refreshing == false) {
            refreshing = true;
            ContactBO.syncContacts(false, DataModelConstants.ContactSyncType.FROM_ADD_FRIEND, new SimpleListenerOnUiThread() {
                public void onSyncSuccess(Realm realm) {
                    refreshing = false;
                    if (isDetached() || isVisible() == false) {
                        return;
                    }
                    finishRefresh();
                }

                @Override
                public void onErrorUiThread(Throwable e) {
                    refreshing = false;
                    if (isDetached() || isVisible() == false) {
                        return;
                    }
                    finishRefresh();
                }

                @Override
                public void onSuccessUiThread(Object result) {
                    // The success result is cast to a Realm and handled like a sync success.
                    onSyncSuccess((Realm) result);
                }
            });
        }
    }

    private void finishRefresh() {
        // The adapter is reloaded only while the view is bound, and the reload always drops any
        // active search filter.
        if (mRefreshAnimationLayout != null) {
            mRefreshAnimationLayout.finishRefreshAfterDelay();
            if (adapter != null) {
                adapter.reload();
            }
        }
    }

    @Override
    public void onAddFriend(FriendProfileDialogFragment dlg, String friendId) {
        if (adapter != null) {
            adapter.markRequested(friendId);
        }
    }

    @Override
    public void onGoChatting(FriendProfileDialogFragment dlg) {
        // Both actions assume the host is an AddFromContactActivity; any other host throws
        // ClassCastException.
        getActivity().setResult(RESULT_ADD_FRIEND_CHAT);
        ((AddFromContactActivity) getActivity()).finishActivity();
    }

    @Override
    public void onSendSnap(FriendProfileDialogFragment dlg) {
        getActivity().setResult(RESULT_ADD_FRIEND_SNAP);
        ((AddFromContactActivity) getActivity()).finishActivity();
    }

    @Override
    public void onSetting(FriendProfileDialogFragment dlg) {
    }

    @Override
    public void onProfileDialogCancel(FriendProfileDialogFragment dlg) {
    }

    @Override
    public void onFriendSettingOpened(FriendProfileDialogFragment dialog) {

    }

    @Override
    public void onMyProfile(FriendProfileDialogFragment dialog) {

    }

    public void setRegisterStepListener(OptionalRegisterStepListener registerStepListener) {
        this.registerStepListener = registerStepListener;
    }

    /**
     * Falls back to ADD_FRIEND_FROM_CONTACT when there are no arguments or the "FromWhere" key is
     * absent.
     */
    private FromWhere getFromWhere() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return FromWhere.ADD_FRIEND_FROM_CONTACT;
        }
        String key = FromWhere.class.getSimpleName();
        if (bundle.containsKey(key)) {
            return (FromWhere) bundle.getSerializable(key);
        }
        return FromWhere.ADD_FRIEND_FROM_CONTACT;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host that does not implement OnFriendChangeEventListener fails the cast, which leaves
        // the listener null. Rows are then bound with a null change listener.
        try {
            changeListener = (OnFriendChangeEventListener) activity;
        } catch (Exception e) {
            changeListener = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_root_view_ae, null);

        // Binding must happen before setupViews, which reads the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        setupViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
            // Unbinding nulls every bound view field, which is why later callbacks check for null.
            unbinder.unbind();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Refreshes only when the fragment becomes visible to the user, for example when its page
        // is selected in a pager.
        if (isVisibleToUser) {
            refreshEmptyState();
        }
    }

    @Subscribe
    public void showInAppPush(PushEvent pushEvent) {
        InAppNotificationHelper.showPushNotification(this, pushEvent, mTitlebar.getId(), 1);
    }

    // Hides the search cursor while the view reaches the bottom of the screen, i.e. no keyboard is shown
    private OnLayoutChangeListener layoutChangeListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            Point size = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(size);

            int[] location = new int[2];
            getView().getLocationOnScreen(location);

            // For example, on a 1920-pixel-tall display, a view at top 0 with height 1920 gives a
            // sum equal to 1920, so the cursor is hidden; if the view shrinks to 1100, the cursor
            // is shown.
            boolean cursorVisible = (location[1] + getView().getHeight() != size.y);
            mEditSearch.setCursorVisible(cursorVisible);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Removed here to match the addOnLayoutChangeListener call in onResume, so the listener is
        // attached only while resumed.
        getView().removeOnLayoutChangeListener(layoutChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getUserVisibleHint()) {
            refreshEmptyState();
            // refreshEmptyState has just reloaded without a filter, so any typed search is applied
            // again.
            if (!StringUtils.isEmpty(mEditSearch.getText())) {
                updateSearch();
            }
        }

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getView().addOnLayoutChangeListener(layoutChangeListener);
    }
}
