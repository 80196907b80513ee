/*
 * Lets the user look up another user by typed id and shows the outcome as a one-row result list, a
 * prompt with their own id, or an empty message. onActivityCreated registers the fragment on the
 * event bus, binds the views, wires the search field and adapter, and fills an in-memory cache
 * from the stored friend list. search() checks that cache first and calls the network only for ids
 * it lacks. Each network reply is cached, then passed to updateResults, which picks one of the
 * three panels. The bus and view bindings are released in onDestroyView. A layout listener, added
 * in onResume and removed in onPause, shows the cursor only while the keyboard appears open.
 */
package com.peldatia.snow.feature.friends.newfriends.addbyusername;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldatia.nb.common.component.SimpleTextWatcher;
import com.peldatia.nb.common.component.dialog.friend.FriendDialogHelper;
import com.peldatia.nb.common.component.dialog.friend.FriendProfileDialogFragment;
import com.peldatia.nb.common.component.itemdecoration.SnowDividerItemDecoration;
import com.peldatia.nb.common.component.listener.FriendPopupListener;
import com.peldatia.nb.common.component.view.CompoundClickableEditText;
import com.peldatia.nb.common.component.view.SnowDeletableEditText;
import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.database.worker.FriendDao;
import com.peldatia.snow.exception.SnowExceptionHandler;
import com.peldatia.snow.feature.friends.newfriends.OnFriendChangeEventListener;
import com.peldatia.snow.network.api.FriendApiHelper;
import com.peldatia.snow.network.push.InAppNotificationHelper;
import com.peldatia.snow.object.FromWhere;
import com.peldatia.snow.object.event.broadcast.PushEvent;
import com.peldatia.snow.object.response.FriendSearchResponse;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddByUserNameFragment extends Fragment
        implements FriendProfileDialogFragment.OnInteractionListener{

    @BindView(R.id.titlebar)
    TitleBarView mTitlebar;
    @BindView(R.id.edit_username)
    SnowDeletableEditText mEditSearch;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.txt_my_id)
    TextView mTxtMyId;
    @BindView(R.id.txt_empty)
    TextView mTxtEmpty;

    private Unbinder unbinder;

    /**
     * Set in onAttach when the host activity implements the interface, otherwise null; setupViews
     * hands it to the adapter, so it must be resolved before onActivityCreated runs.
     */
    private OnFriendChangeEventListener friendChangeListener;

    /**
     * Search cache keyed by id, checked before any network call. Any key present here, including
     * the seeded own-id and empty-string entries, is answered locally and never sent to the
     * server.
     */
    private Map<String, FriendSearchResponse> friendResponses = new HashMap<>();

    /**
     * Given to the adapter so a tapped row opens the friend dialog inside this fragment's child
     * fragment manager.
     */
    private FriendPopupListener popupListener = new FriendPopupListener() {
        @Override
        public void showFriendPopup(final String requestFriendId,
                      final String requestFriendName, final String friendProfileImageUrl, final FromWhere fromWhere) {
            FriendDialogHelper
                    .showFriendDialog(getChildFragmentManager(), requestFriendId,
                            requestFriendName, friendProfileImageUrl, fromWhere);
        }
    };

    private View.OnLayoutChangeListener layoutChangeListener =
            new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Compares the bottom edge of the fragment view on screen with the display
                    // height to infer whether the keyboard has resized the window.
                    Point screenSize = new Point();
                    getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
                    int[] location = new int[2];
                    getView().getLocationOnScreen(location);
                    // Example: on a 1920 px tall display, a view at y 0 with height 1920 ends at
                    // 1920, so the keyboard counts as closed; if the view shrinks to 1100, 1100
                    // differs from 1920 and the cursor is shown.
                    boolean isKeyboardOpen = location[1] + getView().getHeight() != screenSize.y;
                    mEditSearch.setCursorVisible(isKeyboardOpen);
                }
            };

    AddByUserNameAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the listener leaves the field null rather than failing,
        // so rows simply skip friend-change callbacks.
        try {
            // Cast the activity to Interaction Listener
            friendChangeListener = (OnFriendChangeEventListener) activity;
        } catch (final Exception e) {
            friendChangeListener = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_username, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with unregister in onDestroyView, so PushEvents reach showInAppPush only while
        // the view exists.
        BusProvider.getInstance().register(this);
        // Binding needs the inflated view, and setupViews uses the bound fields, so this order
        // must hold.
        unbinder = ButterKnife.bind(this, getView());
        setupViews();
        loadFriendCache();
    }

    /**
     * Rebuilds the cache from scratch. It seeds default responses for the current user's id and
     * for the empty string, then adds one entry per stored friend keyed by its friend id. A friend
     * whose id matches an earlier key overwrites that entry.
     */
    private void loadFriendCache() {
        //make cache of friends
        friendResponses.clear();
        FriendSearchResponse myInfo = new FriendSearchResponse();
        friendResponses.put(MyInfoSharedPref.getPrefs().getUserId(), myInfo);

        FriendSearchResponse emptyIdInfo = new FriendSearchResponse();
        friendResponses.put("", emptyIdInfo);

        // Reads every stored friend synchronously on the calling thread through the shared read
        // realm.
        for (FriendModel friendModel : FriendDao.findAllFriends(DataReadWorkerHandler.getRealm())) {
            String friendId = friendModel.getFriendId();
            FriendSearchResponse friendSearchResponse = new FriendSearchResponse(friendId, friendModel.getFriendName(), true, true, null);
            friendResponses.put(friendId, friendSearchResponse);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
        if (null != unbinder) {
            // The null check covers teardown when onActivityCreated never ran; unbind nulls the
            // view fields that the async callbacks test for.
            unbinder.unbind();
        }
    }

    @Subscribe
    public void showInAppPush(PushEvent event) {
        // The notification is placed using the title bar's view id.
        InAppNotificationHelper.showInAppNotification(this, event, mTitlebar.getId(), 1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removed here and added again in onResume, so the listener stays registered only while
        // the fragment is resumed.
        getView().removeOnLayoutChangeListener(layoutChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().addOnLayoutChangeListener(layoutChangeListener);
    }

    private void setupViews() {
        //setup titlebar
        mTxtMyId.setText(String.format(getString(R.string.username_add_friend_my_id),
                MyInfoSharedPref.getPrefs().getUserId()));
        mTitlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                getActivity().finish();
            }
        });

        // Any non-empty text clears the field's activated state; clearing the text does not set it
        // back.
        mEditSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    mEditSearch.setActivated(false);
                }
            }
        });

        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView textView,
                                          final int actionId,
                                          final KeyEvent keyEvent) {
                // Returning true consumes the search action, so the field does no default handling
                // for it.
                boolean handled = false;
                // Only the IME_ACTION_SEARCH action id starts a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //search
                    search();
                    //hide keyboard
                    hideKeyboard();
                    handled = true;
                }
                return handled;
            }
        });

        mEditSearch.setOnCompoundClickListener(new CompoundClickableEditText.OnCompoundClickListener() {
            @Override
            public void onCompoundClick(final int which) {
                showKeyboard();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built with the FromWhere from the arguments and the listener from
        // onAttach; rows pass this FromWhere on when they open the profile popup.
        adapter = new AddByUserNameAdapter(resolveFromWhere());
        adapter.setFriendChangeListener(friendChangeListener);
        adapter.setPopupListener(popupListener);
        mRecyclerView.setAdapter(adapter);
        final float paddingLeft = getResources().getDimension(R.dimen.friend_list_divider_padding_left);
        // Divider colour for the list rows, indented by the dimension read above.
        final int color = Color.parseColor("#efefef");
        mRecyclerView.addItemDecoration(new SnowDividerItemDecoration(paddingLeft, color));
    }

    /**
     * Defaults to ADD_FRIEND_BY_NAME when there are no arguments or no entry under the key
     * "FromWhere", the simple class name. A caller must store the enum under exactly that key for
     * it to be used.
     */
    private FromWhere resolveFromWhere() {
        final Bundle arguments = getArguments();
        final FromWhere fromWhere;
        if (arguments == null) {
            fromWhere = FromWhere.ADD_FRIEND_BY_NAME;
        } else {
            final String key = FromWhere.class.getSimpleName();
            if (arguments.containsKey(key)) {
                fromWhere = (FromWhere) arguments.getSerializable(key);
            } else {
                fromWhere = FromWhere.ADD_FRIEND_BY_NAME;
            }
        }
        return fromWhere;
    }

    final void hideKeyboard() {
        ((InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEditSearch.getWindowToken(),
                0);
    }

    final void showKeyboard() {
        ((InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE)).showSoftInput(mEditSearch,
                0);
    }

    /**
     * Empty input shows the own-id prompt. Otherwise the text is lowercased, so "Alice" becomes
     * the key "alice". A cache hit is shown at once, with the cached response as the only row when
     * isFound is true. A miss goes to the server, and the reply is handled on the UI thread.
     */
    final void search() {
        String query = mEditSearch.getText().toString();
        if (StringUtils.isEmpty(query)) {
            showMyIdPrompt();
        } else {
            final String key = query.toLowerCase();
            if (friendResponses.containsKey(key)) {
                FriendSearchResponse friendSearchResponse = friendResponses.get(key);
                List<FriendSearchResponse> results = new ArrayList<FriendSearchResponse>();
                boolean found = friendSearchResponse.isFound();
                if (found) {
                    results.add(friendSearchResponse);
                }

                updateResults(key, results);
            } else {
                // Network errors go only to the shared exception handler; the visible panel and
                // the cache stay unchanged.
                FriendApiHelper.searchFriend(
                        key, FriendSearchResponse.class, new SimpleListenerOnUiThread<FriendSearchResponse>() {
                            @Override
                            public void onSuccessUiThread(final FriendSearchResponse value) {
                                handleResponse(value);
                            }

                            @Override
                            public void onErrorUiThread(final Throwable error) {
                                SnowExceptionHandler.handleError(error);
                            }

                            private void handleResponse(FriendSearchResponse response) {
                                // Replies arrive asynchronously. One is used only if the views are
                                // still bound and the lowercased field text still matches the id
                                // returned, so answers to older queries are dropped.
                                if (mEditSearch == null || !StringUtils.isEqual(response.getFriendId(),
                                        mEditSearch.getText().toString().toLowerCase())) {
                                    return;
                                }
                                boolean found = response.isFound();
                                // The reply is cached under its returned id whether found or not,
                                // so repeating the same query skips the network.
                                friendResponses.put(response.getFriendId(), response);
                                List<FriendSearchResponse> results = new ArrayList<FriendSearchResponse>();
                                if (found) {
                                    results.add(response);
                                }
                                // Uses the captured query key; the check above has already
                                // required it to equal the reply's id.
                                updateResults(key, results);
                            }
                        }
                );
            }
        }
    }

    /**
     * Updates the adapter first, because the panel choice reads its item count. With rows it shows
     * results. With none, it shows the own-id prompt if the query is the current user's id, and
     * otherwise the empty message.
     */
    private void updateResults(String query, List<FriendSearchResponse> searchedFriendIds) {
        adapter.updateSearchResults(query, searchedFriendIds);
        if (adapter.getItemCount() > 0) {
            showResults();
        } else if (UserBO.isCurrentUserId(query)) {
            showMyIdPrompt();
        } else {
            showEmptyResult();
        }
    }

    /**
     * Each of the three panel methods null-checks the views, since a late network reply can arrive
     * after unbinding. Each animates only views whose visibility must change, over 200 ms.
     */
    private void showResults() {
        if (mRecyclerView != null && ViewHelper.isHidden(mRecyclerView)) {
            ViewHelper.fadeInViews(200, mRecyclerView);
        }
        if (mTxtMyId != null && ViewHelper.isVisible(mTxtMyId)) {
            ViewHelper.scaleOutViews(200, mTxtMyId);
        }
        if (mTxtEmpty != null && ViewHelper.isVisible(mTxtEmpty)) {
            ViewHelper.scaleOutViews(200, mTxtEmpty);
        }
    }

    private void showEmptyResult() {
        if (mRecyclerView != null && ViewHelper.isVisible(mRecyclerView)) {
            ViewHelper.scaleOutViews(200, mRecyclerView);
        }
        if (mTxtMyId != null && ViewHelper.isVisible(mTxtMyId)) {
            ViewHelper.scaleOutViews(200, mTxtMyId);
        }
        if (mTxtEmpty != null && ViewHelper.isHidden(mTxtEmpty)) {
            ViewHelper.fadeInViews(200, mTxtEmpty);
        }
        // Clearing the adapter keeps earlier rows from reappearing when the list is faded back in.
        adapter.clear();
    }

    private void showMyIdPrompt() {
        if (mRecyclerView != null && ViewHelper.isVisible(mRecyclerView)) {
            ViewHelper.scaleOutViews(200, mRecyclerView);
        }
        if (mTxtMyId != null && ViewHelper.isHidden(mTxtMyId)) {
            ViewHelper.fadeInViews(200, mTxtMyId);
        }
        if (mTxtEmpty != null && ViewHelper.isVisible(mTxtEmpty)) {
            ViewHelper.scaleOutViews(200, mTxtEmpty);
        }
        adapter.clear();
    }

    @Override
    public void onSetting(FriendProfileDialogFragment friendProfileDialogFragment) {
    }

    @Override
    public void onFriendSettingOpened(FriendProfileDialogFragment friendProfileDialogFragment) {

    }

    @Override
    public void onMyProfile(FriendProfileDialogFragment friendProfileDialogFragment) {

    }

    @Override
    public void onGoChatting(FriendProfileDialogFragment friendProfileDialogFragment) {
        // Result code 11 marks the chat path and 10 the snap path for the caller. Both casts
        // require the host to be an AddByUserNameActivity.
        getActivity().setResult(11);
        ((AddByUserNameActivity) getActivity()).finishActivity();
    }

    @Override
    public void onSendSnap(FriendProfileDialogFragment friendProfileDialogFragment) {
        getActivity().setResult(10);
        ((AddByUserNameActivity) getActivity()).finishActivity();
    }

    @Override
    public void onAddFriend(FriendProfileDialogFragment friendProfileDialogFragment, String requestFriendId) {
        // Marks the newly requested id as checked in the adapter.
        if(adapter != null)
            adapter.markFriendChecked(requestFriendId);
    }

    @Override
    public void onProfileDialogCancel(FriendProfileDialogFragment friendProfileDialogFragment) {

    }

    /**
     * Moves the cursor to the end of the text and shows or hides it. Activating also returns the
     * screen to the own-id prompt and clears the list. Does nothing once the views are unbound.
     */
    public void setSearchActive(final boolean active) {
        if (mEditSearch != null) {
            mEditSearch.setSelection(mEditSearch.length());
            mEditSearch.setCursorVisible(active);
            if (active) {
                showMyIdPrompt();
            }
        }
    }
}
