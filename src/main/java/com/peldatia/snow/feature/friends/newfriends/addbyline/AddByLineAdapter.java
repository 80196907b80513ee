/*
 * Backs the LINE friends RecyclerView. updateFriends turns two friend lists into row models, drops
 * blocked accounts and puts a count header on top. Rows live in two linked structures: the ordered
 * visibleItems list drives positions and view types, and itemsByFriendId finds a row by id when a
 * check, cancel or failure arrives. Holders are created by view type and wired with the internal
 * check listener and the popup listener. The empty listener is called when nothing remains after
 * filtering.
 */
package com.peldatia.snow.feature.friends.newfriends.addbyline;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.listener.FriendPopupListener;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.database.worker.FriendDao;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.SnsFriendHeaderViewHolder;
import com.peldatia.snow.feature.friends.newfriends.OnAddCheckFriendListener;
import com.peldatia.snow.feature.friends.newfriends.OnFriendChangeEventListener;
import com.peldatia.snow.feature.friends.newfriends.OnSnsFriendEmptyListener;
import com.peldatia.snow.object.FindSnsFriendInfo;
import com.peldatia.snow.object.FromWhere;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddByLineAdapter extends RecyclerView.Adapter {

    /**
     * Keyed by the lowercased friend id. It holds only friend rows, never the header.
     */
    private Map<String, AddByLineItemViewModel> itemsByFriendId = new LinkedHashMap<>();
    /**
     * What is actually displayed, in order. Index 0 is the header whenever the list is non-empty.
     */
    private List<AddByLineItemViewModel> visibleItems = new ArrayList<>();

    private OnFriendChangeEventListener friendChangeListener;

    private FromWhere fromWhere;

    private FriendPopupListener friendPopupListener;

    OnSnsFriendEmptyListener emptyListener;

    public AddByLineAdapter(FromWhere fromWhere) {
        this.fromWhere = fromWhere;

    }

    /**
     * Receives add-button outcomes from each row's view holder. onAddCanceled only clears the
     * pending flag, onAddFailed also unchecks the row, and onAddRequested marks it checked through
     * selectFriend. Each redraws the single row found by indexOf.
     */
    private OnAddCheckFriendListener checkFriendListener = new OnAddCheckFriendListener() {
        @Override
        public void onAddCanceled(String friendId) {
            AddByLineItemViewModel item = itemsByFriendId.get(friendId);
            item.setPending(false);
            notifyItemChanged(visibleItems.indexOf(item));
        }

        @Override
        public void onAddRequested(String friendId, String friendName) {
            selectFriend(friendId);
        }

        @Override
        public void onAddFailed(String friendId, String friendName) {
            AddByLineItemViewModel item = itemsByFriendId.get(friendId);
            item.setChecked(false);
            item.setPending(false);
            notifyItemChanged(visibleItems.indexOf(item));
        }
    };

    /**
     * Builds rows for one list and registers each in itemsByFriendId as a side effect. The id is
     * lowercased before the empty check, the blocked-id lookup and use as the map key. hasFriends
     * becomes each row's initial checked state.
     */
    private List<AddByLineItemViewModel> buildFriendModels(List<FindSnsFriendInfo> friends, Set<String> blockedFriendIds, boolean hasFriends) {
        List<AddByLineItemViewModel> models = CollectionUtils.newArrayList();
        for (FindSnsFriendInfo friend : friends) {
            String friendId = friend.getFriendId().toLowerCase();
            String friendName = friend.getFriendName();
            String photoPath = friend.getProfilePath();
            if (!TextUtils.isEmpty(friendId)) {
                if (blockedFriendIds.contains(friendId)) {
                    continue;
                }
                AddByLineItemViewModel model = new AddByLineItemViewModel(AddByLineItemViewModel.Type.FRIEND, friendId, friendName, photoPath, "");
                model.setChecked(hasFriends);
                itemsByFriendId.put(friendId, model);
                models.add(model);
            }
        }
        return models;
    }

    /**
     * Counts the header too, so three friend rows give a count of 4.
     */
    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    /**
     * The view type is the ordinal of the row's Type, which createHolder compares against
     * HEADER.ordinal().
     */
    @Override
    public int getItemViewType(int position) {
        return visibleItems.get(position).getType().ordinal();
    }

    /**
     * Any type other than HEADER gets an AddByLineViewHolder. The popup listener is copied at this
     * moment, so it must be set before the first holder is created; setupViews does so before
     * attaching the adapter.
     */
    public AbsViewHolder createHolder(ViewGroup parent, int viewType) {
        AbsViewHolder viewHolder;
        if (viewType == AddByLineItemViewModel.Type.HEADER.ordinal()) {
            viewHolder = new SnsFriendHeaderViewHolder(parent);
        } else {
            viewHolder = new AddByLineViewHolder(parent, fromWhere);
            ((AddByLineViewHolder) viewHolder).setAddCheckListener(checkFriendListener);
            ((AddByLineViewHolder) viewHolder).setPopupListener(friendPopupListener);
        }
        return viewHolder;
    }

    public void clearItems() {
        itemsByFriendId.clear();
        visibleItems.clear();
        notifyDataSetChanged();
    }

    public void setFriendPopupListener(FriendPopupListener friendPopupListener) {
        this.friendPopupListener = friendPopupListener;
    }

    /**
     * The exact-class check sends only AddByLineViewHolder instances to bindItem with the change
     * listener. Any other holder, including a subclass, gets the plain bind.
     */
    public void bindHolder(AbsViewHolder viewHolder, int position) {
        AddByLineItemViewModel model = visibleItems.get(position);
        if (AddByLineViewHolder.class.equals(viewHolder.getClass())) {
            AddByLineViewHolder lineViewHolder = (AddByLineViewHolder) viewHolder;
            lineViewHolder.bindItem(model, friendChangeListener);
        } else {
            viewHolder.bind(model);
        }
    }

    public void setFriendChangeListener(OnFriendChangeEventListener friendChangeListener) {
        this.friendChangeListener = friendChangeListener;
    }

    public void setEmptyListener(OnSnsFriendEmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    /**
     * Lookups use the lowercase key built in buildFriendModels, so a mixed-case id misses and the
     * call returns without change.
     */
    public void selectFriend(String friendId) {
        if (itemsByFriendId == null || !itemsByFriendId.containsKey(friendId)) {
            return;
        }
        AddByLineItemViewModel item = itemsByFriendId.get(friendId);
        item.setChecked(true);
        item.setPending(false);
        notifyItemChanged(visibleItems.indexOf(item));
    }

    /**
     * Friends are built first, checked, and LINE contacts second, unchecked. The contacts are
     * listed first and the friends after them. An id present in both lists appears twice in
     * visibleItems, but the map keeps the contact row because it was built second.
     */
    public void updateFriends(List<FindSnsFriendInfo> snsFriends, List<FindSnsFriendInfo> friendModels) {
        itemsByFriendId.clear();
        visibleItems.clear();

        // Blocked friends are read from the local database through the read worker's Realm. Their
        // ids are collected as stored, without lowercasing.
        List<FriendModel> blockedFriendModels = FriendDao.findBlockedFriends(DataReadWorkerHandler.getRealm());
        Set<String> blockedFriendIds = new HashSet<>();
        for (FriendModel friendModel : blockedFriendModels) {
            blockedFriendIds.add(friendModel.getFriendId());
        }

        List<AddByLineItemViewModel> models = buildFriendModels(friendModels, blockedFriendIds, true);
        List<AddByLineItemViewModel> snsFriendModels = buildFriendModels(snsFriends, blockedFriendIds, false);

        visibleItems.addAll(snsFriendModels);
        visibleItems.addAll(models);

        // The header's count is the row total before the header is inserted. For example, 3
        // contacts plus 2 friends with 1 blocked gives 4 rows, a title formatted with 4, and 5
        // visible items. When everything is filtered out, the empty listener is called even though
        // the response had entries.
        if (visibleItems.size() > 0) {
            String headName = NbApplication.getAppContext().getString(R.string.sns_friends_title, visibleItems.size());
            visibleItems.add(0, new AddByLineItemViewModel(AddByLineItemViewModel.Type.HEADER, null, null, null, headName));
        } else if (emptyListener != null) {
            emptyListener.onSnsFriendEmpty();
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AbsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
