/*
 * Shows the quick-chat friends as one horizontally scrolling list inside a single row of the
 * friend list. The outer holder owns a nested RecyclerView and a private adapter, both set up once
 * in the constructor. bind only hands the model's chat items to that adapter, which copies them
 * and redraws every child. Each child is a FriendListQuickChatItemViewHolder, which handles its
 * own taps.
 */
package com.peldatia.snow.feature.friends.friendlist.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.common.FriendViewHolderModel;
import com.peldatia.snow.feature.friends.friendlist.viewmodel.FriendListViewQuickChatModel;

import java.util.ArrayList;
import java.util.List;

public class FriendListQuickChatViewHolder extends AbsViewHolder<FriendListViewQuickChatModel> {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private QuickChatAdapter adapter;

    public FriendListQuickChatViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_friendlist_quickchat, parent, false));
        ButterKnife.bind(this, itemView);

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter turns on stable ids in its constructor, before setAdapter attaches it.
        // RecyclerView rejects that change once observers are registered.
        adapter = new QuickChatAdapter();
        recyclerView.setAdapter(adapter);
        // A fixed size tells RecyclerView that changes to the items do not alter its own size, so
        // item updates skip relayout of the list itself.
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void bind(FriendListViewQuickChatModel model) {
        adapter.setItems(model.getChatItems());
    }


    private static class QuickChatAdapter extends RecyclerView.Adapter {
        private List<FriendViewHolderModel> items = new ArrayList<>();

        public QuickChatAdapter() {
            setHasStableIds(true);
        }

        public FriendListQuickChatItemViewHolder createItemViewHolder(ViewGroup parentView, int position) {
            return new FriendListQuickChatItemViewHolder(parentView);
        }

        public void bindItemViewHolder(FriendListQuickChatItemViewHolder viewHolder, int position) {
            viewHolder.bind(items.get(position));
        }

        /**
         * Copies the items into the adapter's own list, so later changes to the caller's list have
         * no effect until the next call. The argument must not be null, since addAll throws on
         * null. An empty list clears the row.
         */
        public void setItems(List<FriendViewHolderModel> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).hashCode();
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindItemViewHolder((FriendListQuickChatItemViewHolder) viewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parentView, int viewType) {
            return createItemViewHolder(parentView, viewType);
        }
    }
}
