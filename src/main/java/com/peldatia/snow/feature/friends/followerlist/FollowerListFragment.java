/*
 * Shows the paged list of users who follow the current user, loading pages through FriendBO and
 * passing them to FollowerListAdapter. A page request starts when the screen opens, on retry, when
 * scrolling stops at the last row, and right after a page whose loading row is still on screen.
 * hasMore and isLoading allow only one request at a time and stop requests once the server reports
 * no more. Each reply switches between the progress, content, empty and error views. The previous
 * visit time is read before it is overwritten so rows can be marked new, and the final follower
 * count is stored for the title bar.
 */
package com.peldatia.snow.feature.friends.followerlist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldatia.nb.common.component.dialog.friend.FriendProfileDialogFragment;
import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.exception.SnowExceptionHandler;
import com.peldatia.snow.feature.friends.common.FriendViewHolder;
import com.peldatia.snow.object.response.FollowersListResponse;

import java.util.List;

public class FollowerListFragment extends Fragment implements FriendProfileDialogFragment.OnInteractionListener {

    @BindView(R.id.titlebar) TitleBarView mTitleBarView;
    @BindView(R.id.rv_follower) RecyclerView mRecyclerView;
    @BindView(R.id.view_empty) View mEmptyView;
    @BindView(R.id.view_error) View mErrorView;
    @BindView(R.id.area_progress) View mAreaProgress;
    @BindView(R.id.progress_image_view) ProgressImageView mProgressImageView;

    private Unbinder unbinder;
    /**
     * Cleared once a reply reports no more pages; loadNextPage then does nothing.
     */
    private boolean hasMore = true;
    /**
     * True while a request is in flight, so overlapping triggers are dropped.
     */
    private boolean isLoading = false;
    /**
     * Next page to ask for; it advances only on success, so a retry asks for the same page again.
     */
    private int page = 1;
    /**
     * Previous visit time from preferences, compared with each follower's registration time to
     * flag new rows.
     */
    private long lastVisitTime;
    /**
     * Time this screen opened, in seconds; sent with every page request and saved as the new visit
     * time.
     */
    private long now;
    private FollowerListAdapter followerAdapter = new FollowerListAdapter();
    private LinearLayoutManager layoutManager;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && followerAdapter != null && layoutManager != null) {
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // True once the last row is visible: with 21 items, (21 - 1) - 1 = 19, so only
                // position 20, the last row, passes.
                if ((recyclerView.getAdapter().getItemCount() - 1) - 1 < lastVisibleItemPosition) {
                    loadNextPage();
                }
            }
        }
    };

    public static FollowerListFragment newInstance() {
        return new FollowerListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_follower_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views, so replies arriving later find null views and the content,
        // empty and error helpers return early.
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    @OnClick(R.id.btn_network_retry)
    public void onRetryButtonClick() {
        // The failed request did not advance page, so this asks for the same page again.
        showProgress();
        loadNextPage();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The old check time is read before now is stored; otherwise the new-row comparison would
        // use this visit's own time.
        lastVisitTime = CommonInfoSharedPref.getPrefs().getAddedMeCheckTime();
        // Seconds since the epoch.
        now = System.currentTimeMillis() / 1000;
        CommonInfoSharedPref.getPrefs().setAddedMeCheckTime(now);

        mTitleBarView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mTitleBarView.setTitleCount(CommonInfoSharedPref.getPrefs().getFollowersCount());
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // Change animations are turned off so the notifyItemChanged calls made during a friend
        // request rebind the row in place, without a cross-fade.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mRecyclerView.setAdapter(followerAdapter);
        followerAdapter.setOnInteractionListener(interactionListener);
        // The scroll listener is attached after the first request starts; isLoading keeps an early
        // scroll from sending a second one.
        showProgress();
        loadNextPage();
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    private FollowerListAdapter.OnInteractionListener interactionListener = new FollowerListAdapter.OnInteractionListener() {
        @Override
        public void onInteraction(FollowerListAdapter adapter, FriendViewHolder viewHolder) {
            int position = viewHolder.getAdapterPosition();
            onItemClicked(position);
        }

        private void onItemClicked(int position) {
        }
    };

    @Override
    public void onSendSnap(FriendProfileDialogFragment dialogFragment) {
        getActivity().finish();
    }

    @Override
    public void onSetting(FriendProfileDialogFragment dialogFragment) {
        getActivity().finish();
    }

    @Override
    public void onFriendSettingOpened(FriendProfileDialogFragment dialogFragment) {

    }

    @Override
    public void onMyProfile(FriendProfileDialogFragment dialogFragment) {

    }

    @Override
    public void onAddFriend(FriendProfileDialogFragment dialogFragment, final String userId) {
        if (followerAdapter != null) {
            // A friend added from the profile dialog is shown as a friend in every matching row.
            followerAdapter.updateFollowState(userId, true);
        }
    }

    @Override
    public void onProfileDialogCancel(FriendProfileDialogFragment dialogFragment) {

    }

    @Override
    public void onGoChatting(FriendProfileDialogFragment dialogFragment) {

    }

    private void showContent() {
        // Views are null after onDestroyView unbinds them, and replies can still arrive after
        // that.
        if (mRecyclerView == null) {
            return;
        }
        mErrorView.setVisibility(View.INVISIBLE);
        mEmptyView.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);

        if (ViewHelper.isVisible(mAreaProgress)) {
            // The progress image is hidden only after the 200 ms fade ends, and only if it is
            // still bound.
            ViewHelper.fadeOutViews(200, mAreaProgress);
            mRecyclerView.postDelayed(() -> {
                if (mProgressImageView != null) {
                    mProgressImageView.setVisibility(View.GONE);
                }
            }, 200L);
        }
    }

    private void showEmpty() {
        if (mRecyclerView == null) {
            return;
        }
        mErrorView.setVisibility(View.INVISIBLE);
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.INVISIBLE);

        if (ViewHelper.isVisible(mAreaProgress)) {
            ViewHelper.fadeOutViews(200, mAreaProgress);
            mRecyclerView.postDelayed(() -> {
                if (mProgressImageView != null) {
                    mProgressImageView.setVisibility(View.GONE);
                }
            }, 200L);
        }
    }

    private void showError() {
        if (mRecyclerView == null) {
            return;
        }
        mErrorView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.INVISIBLE);

        if (ViewHelper.isVisible(mAreaProgress)) {
            ViewHelper.fadeOutViews(200, mAreaProgress);
            mRecyclerView.postDelayed(() -> {
                if (mProgressImageView != null) {
                    mProgressImageView.setVisibility(View.GONE);
                }
            }, 200L);
        }
    }

    private void showProgress() {
        mErrorView.setVisibility(View.INVISIBLE);
        mEmptyView.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.INVISIBLE);

        if (mAreaProgress != null && ViewHelper.isHidden(mAreaProgress)) {
            ViewHelper.fadeInViews(200, mAreaProgress);
            if (mProgressImageView != null) {
                mProgressImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadNextPage() {
        if (!hasMore || isLoading) {
            return;
        }
        isLoading = true;
        FriendBO.getFollowersList(page, now, new SimpleListenerOnUiThread<FollowersListResponse>() {
            @Override
            public void onSuccessUiThread(final FollowersListResponse followersListResponse) {
                page++;
                isLoading = false;
                hasMore = followersListResponse.isHasMore();
                List<FollowerListFollowerViewModel> followers = CollectionUtils.map(
                        followersListResponse.getFollowers(),
                        new CollectionUtils.Function<FollowerListFollowerViewModel, FollowersListResponse.Follower>() {
                            @Override
                            public FollowerListFollowerViewModel apply(FollowersListResponse.Follower input) {
                                return new FollowerListFollowerViewModel(input, lastVisitTime);
                            }
                        });
                followerAdapter.setFollowers(followers, hasMore);

                // With no more pages the adapter holds no loading row, so its item count is the
                // full follower total. That total is saved and used for the title count the next
                // time the screen opens.
                if (!hasMore) {
                    int addedMeCount = followerAdapter.getItemCount();
                    CommonInfoSharedPref.getPrefs().setFollowersCount(addedMeCount);
                    if (mTitleBarView != null) {
                        mTitleBarView.setTitleCount(addedMeCount);
                    }
                }
                if (hasItems()) {
                    showContent();
                } else {
                    showEmpty();
                }

                if (mRecyclerView != null) {
                    // Posted so the check runs after the list lays out the new rows. If the
                    // loading row is still on screen, for example when a page does not fill the
                    // list, the next page is fetched without waiting for a scroll.
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isLoadingItemVisible()) {
                                loadNextPage();
                            }
                        }
                    });
                }
            }

            @Override
            public void onErrorUiThread(Throwable t) {
                SnowExceptionHandler.handleError(t);
                isLoading = false;
                // With rows already shown the list stays up, and the loading row is moved just off
                // screen so that scrolling back to the end triggers another try.
                if (hasItems()) {
                    showContent();
                    scrollToLoadingItem();
                } else {
                    showError();
                }
            }
        });
    }

    private boolean hasItems() {
        return followerAdapter != null && followerAdapter.getItemCount() > 0;
    }

    /**
     * True when the last visible row is the loading row and its top edge lies within the list's
     * height.
     */
    private boolean isLoadingItemVisible() {
        if (mRecyclerView == null || layoutManager == null) {
            return false;
        }
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        if (lastVisiblePosition == RecyclerView.NO_POSITION) {
            return false;
        }
        RecyclerView.ViewHolder lastVisibleViewHolder = mRecyclerView.findViewHolderForAdapterPosition(lastVisiblePosition);
        if (lastVisibleViewHolder == null) {
            return false;
        }
        if (lastVisibleViewHolder.getItemViewType() == FollowerListViewType.LOADING.ordinal()) {
            return lastVisibleViewHolder.itemView.getTop() < mRecyclerView.getHeight();
        } else {
            return false;
        }
    }

    /**
     * Scrolls so the loading row's top sits exactly at the list's bottom edge, out of view; for
     * example, a top of 1800 in a 1920-high list gives dy -120.
     */
    private void scrollToLoadingItem() {
        if (mRecyclerView == null || layoutManager == null) {
            return;
        }
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        if (lastVisiblePosition == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.ViewHolder lastVisibleViewHolder = mRecyclerView.findViewHolderForAdapterPosition(lastVisiblePosition);
        if (lastVisibleViewHolder == null) {
            return;
        }
        if (lastVisibleViewHolder.getItemViewType() == FollowerListViewType.LOADING.ordinal()) {
            int dy = lastVisibleViewHolder.itemView.getTop() - mRecyclerView.getHeight();
            mRecyclerView.scrollBy(0, dy);
        }
    }
}
