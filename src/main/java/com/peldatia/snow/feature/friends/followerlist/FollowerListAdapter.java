/*
 * Backs the follower RecyclerView with a flat list of view models: follower rows, plus one shared
 * loading row kept at the end while more pages exist. The fragment appends each page through
 * setFollowers. RecyclerView then reads the view type and stable id for each position from the
 * model at that position. Taps on a row go out through OnInteractionListener. Taps on a row's add
 * button are handled here: they toggle the friend state through FriendBO and rebind the row when
 * the request starts and when it ends.
 */
package com.peldatia.snow.feature.friends.followerlist;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.peldatia.nb.common.component.dialog.SnowDefaultDialog;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.snow.R;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.exception.SnowExceptionHandler;
import com.peldatia.snow.feature.friends.AbsAdapter;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.common.FriendViewHolder;
import com.peldatia.snow.feature.friends.common.FriendViewHolderWithAddFriendButton;
import com.peldatia.snow.feature.friends.common.LoadingViewHolder;

import java.util.ArrayList;
import java.util.List;

class FollowerListAdapter extends AbsAdapter implements FriendViewHolderWithAddFriendButton.OnInteractionListener {

    private List<FollowerListViewModel> viewModels;
    private OnInteractionListener interactionListener;
    /**
     * The single loading row; setFollowers removes and re-adds this same instance, so at most one
     * exists and it always sits last.
     */
    private FollowerListLoadingViewModel loadingViewModel = new FollowerListLoadingViewModel();

    public FollowerListAdapter() {
        viewModels = new ArrayList<>();
        // Stable ids come from each model's getItemId, so rows keep their identity across the full
        // refreshes done by notifyDataSetChanged.
        setHasStableIds(true);
    }

    public AbsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is the ordinal returned by getItemViewType, so it maps straight back to the
        // enum constant.
        FollowerListViewType listViewType = FollowerListViewType.values()[viewType];

        AbsViewHolder viewHolder = null;

        switch (listViewType) {
            case FOLLOWER:
                viewHolder = new FriendViewHolderWithAddFriendButton(parent, this);
                break;
            case LOADING:
                viewHolder = new LoadingViewHolder(parent);
                break;
        }

        return viewHolder;
    }

    /**
     * The cast is unchecked and goes to whatever type the caller expects, so asking for a follower
     * model at the loading row's position throws ClassCastException at the caller.
     */
    public <T extends FollowerListViewModel> T getItem(int position) {
        return (T) viewModels.get(position);
    }

    public void bindItemViewHolder(AbsViewHolder viewHolder, int position) {
        viewHolder.bind(getItem(position));
    }

    @Override
    public void onItemClicked(FriendViewHolder holder) {
        if (interactionListener != null) {
            interactionListener.onInteraction(this, holder);
        }
    }

    @Override
    public void onAddButtonClicked(FriendViewHolderWithAddFriendButton holder) {
        // The position is read once at tap time and reused by the dialog and network callbacks
        // below to rebind the row.
        final int position = holder.getAdapterPosition();
        final FollowerListFollowerViewModel viewModel = getItem(position);
        final String id = viewModel.getId();
        final String name = viewModel.getName();

        // A row already marked as friend asks for confirmation before deleting; otherwise the add
        // request goes out at once.
        if (viewModel.isAddFriendChecked()) {
            View itemView = holder.itemView;
            SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(itemView.getContext(), false);
            builder.setTitle(String.format(itemView.getContext().getString(R.string.friend_dialog_delete), name))
                    .setCancelButton(R.string.common_dialog_cancel, null)
                    .setConfirmButton(R.string.common_dialog_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Setting loading makes isAddFriendAnimating true, and
                            // notifyItemChanged rebinds the row so its button shows the busy state
                            // until the reply arrives.
                            viewModel.setLoading(true);
                            notifyItemChanged(position);
                            FriendBO.deleteFriend(id, new SimpleListenerOnUiThread() {
                                @Override
                                public void onErrorUiThread(Throwable t) {
                                    // On failure the row goes back to friend, the state it had
                                    // before the delete.
                                    SnowExceptionHandler.handleError(t);
                                    viewModel.setLoading(false);
                                    viewModel.setFriend(true);
                                    notifyItemChanged(position);
                                }

                                @Override
                                public void onSuccessUiThread(Object response) {
                                    viewModel.setLoading(false);
                                    viewModel.setFriend(false);
                                    notifyItemChanged(position);
                                }
                            });
                        }
                    });
            builder.create().show();
        } else {
            // Same busy-then-settle flow as the delete branch with the outcome reversed: success
            // marks the row as friend, failure restores not-friend.
            viewModel.setLoading(true);
            notifyItemChanged(position);
            FriendBO.addFriendFromOthers(id, name, new SimpleListenerOnUiThread<BaseObject>() {
                @Override
                public void onErrorUiThread(Throwable t) {
                    SnowExceptionHandler.handleError(t);
                    viewModel.setLoading(false);
                    viewModel.setFriend(false);
                    notifyItemChanged(position);
                }

                @Override
                public void onSuccessUiThread(BaseObject response) {
                    viewModel.setLoading(false);
                    viewModel.setFriend(true);
                    notifyItemChanged(position);
                }
            });
        }
    }

    public void setOnInteractionListener(OnInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * Marks every follower row whose id equals friendId; TextUtils.equals treats two nulls as
     * equal. The whole list is refreshed afterwards, even when nothing matched.
     */
    public void updateFollowState(String friendId, boolean isUser) {
        for (FollowerListViewModel viewModel : viewModels) {
            if (viewModel.getViewType() == FollowerListViewType.FOLLOWER) {
                FollowerListFollowerViewModel followerViewModel = (FollowerListFollowerViewModel) viewModel;
                if (TextUtils.equals(friendId, followerViewModel.getId())) {
                    ((FollowerListFollowerViewModel) viewModel).setFriend(isUser);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page while keeping the loading row last. Example: a first page of 20 with isNext
     * true gives 21 items; a second page of 5 with isNext false drops the loading row and gives
     * 25.
     */
    public void setFollowers(List<FollowerListFollowerViewModel> followerViewModels, boolean isNext) {
        viewModels.remove(loadingViewModel);
        viewModels.addAll(followerViewModels);
        if (isNext) {
            viewModels.add(loadingViewModel);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    @Override
    public long getItemId(int position) {
        // Follower ids are a hash of the type name and friend id; the loading row has one fixed
        // hash.
        return getItem(position).getItemId();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType().ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((AbsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    interface OnInteractionListener {
        void onInteraction(FollowerListAdapter adapter, FriendViewHolder viewHolder);
    }
}
