/*
 * Builds and holds the rows of a contact list, which are headers and contact entries, and updates
 * a row's request status when an add-friend action succeeds, fails or is canceled. reloadFiltered
 * is the single loader: it reads contacts from the worker Realm, keeps those matching the search
 * text, and splits them into two sections. Each section is sorted by name and gets its own header.
 * Lookups by id go through itemsById, while RecyclerView callbacks read visibleItems, so both
 * collections are rebuilt together on each reload. Status changes refresh only the affected row,
 * while reloads refresh the whole list.
 */
package com.peldatia.snow.feature.friends.newfriends.addfromcontact;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.peldatia.nb.common.component.listener.FriendPopupListener;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.business.ContactBO;
import com.peldatia.snow.business.ContactSyncManager;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.database.model.ContactModel;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.FriendHeaderViewHolder;
import com.peldatia.snow.feature.friends.FriendItemComparator;
import com.peldatia.snow.feature.friends.newfriends.OnAddCheckFriendListener;
import com.peldatia.snow.feature.friends.newfriends.OnFriendChangeEventListener;
import com.peldatia.snow.object.FromWhere;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AddFromContactAdapter extends RecyclerView.Adapter {

    /**
     * Maps each loaded contact's friend id to its row so status callbacks can find it. Blocked
     * contacts are never added. Rows with an empty id share one key, so the last one put wins.
     */
    private Map<String, AddFromContactItemViewModel> itemsById = new LinkedHashMap<String, AddFromContactItemViewModel>();

    /**
     * Rows in display order, headers included. Positions given to getItemCount, getItemViewType
     * and bindViewHolder index into this list.
     */
    private List<AddFromContactItemViewModel> visibleItems = new ArrayList<AddFromContactItemViewModel>();

    private OnFriendChangeEventListener changeListener;

    private FriendPopupListener popupListener;

    private FromWhere fromWhere;

    public AddFromContactAdapter(FromWhere fromWhere) {
        this.fromWhere = fromWhere;
    }

    /**
     * One instance is shared by every contact row holder. Each callback finds the row by id and
     * then redraws only the row at its current visible index.
     */
    private OnAddCheckFriendListener addCheckListener = new OnAddCheckFriendListener() {
        @Override
        public void onAddRequested(String friendId, String friendName) {
            markRequested(friendId);
        }

        @Override
        public void onAddFailed(String friendId, String friendName) {
            AddFromContactItemViewModel item = itemsById.get(friendId);
            if (item == null) {
                return;
            }
            // A failure clears both flags so the row goes back to its unrequested state.
            item.setPending(false);
            item.setRequested(false);
            notifyItemChanged(visibleItems.indexOf(item));
        }

        @Override
        public void onAddCanceled(String friendId) {
            AddFromContactItemViewModel item = itemsById.get(friendId);
            if (item == null) {
                return;
            }
            // A cancel clears only pending and leaves requested as it was.
            item.setPending(false);
            notifyItemChanged(visibleItems.indexOf(item));
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public AbsViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        AbsViewHolder holder;

        // View types are Type ordinals, the same values getItemViewType returns, so the two stay
        // in step if Type is reordered.
        if (viewType == AddFromContactItemViewModel.Type.HEADER.ordinal()) {
            holder = new FriendHeaderViewHolder(viewGroup);
        } else {
            // The popup listener is read when the holder is created, so setPopupListener must come
            // before the first holders are built; the fragment calls it before setAdapter.
            holder = new AddFromContactViewHolder(viewGroup, fromWhere);
            ((AddFromContactViewHolder) holder).setAddCheckFriendListener(addCheckListener);
            ((AddFromContactViewHolder) holder).setFriendPopupListener(popupListener);
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((AbsViewHolder) viewHolder, position);
    }

    public void bindViewHolder(AbsViewHolder absViewHolder, int position) {
        AddFromContactItemViewModel item = visibleItems.get(position);

        // Compares exact classes, so a subclass of AddFromContactViewHolder would fall through to
        // the plain bind call.
        if (AddFromContactViewHolder.class.equals(absViewHolder.getClass())) {
            ((AddFromContactViewHolder) absViewHolder).bindWithListener(item, changeListener);
        } else {
            absViewHolder.bind(item);
        }
    }


    public void setChangeListener(OnFriendChangeEventListener changeListener) {
        this.changeListener = changeListener;
    }


    public void setPopupListener(FriendPopupListener popupListener) {
        this.popupListener = popupListener;
    }


    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return visibleItems.get(position).getType().ordinal();
    }

    /**
     * reloadFiltered replaces both collections anyway, so this always ends with the full,
     * unfiltered list.
     */
    public void clear() {
        itemsById.clear();
        visibleItems.clear();

        reload();
    }


    /**
     * Marks a row as requested and no longer pending. Ids not in itemsById, such as blocked
     * contacts or ids from before the last reload, are ignored.
     */
    public void markRequested(String id) {
        if (itemsById != null) {
            if (itemsById.containsKey(id)) {
                AddFromContactItemViewModel item = itemsById.get(id);
                item.setPending(false);
                item.setRequested(true);
                notifyItemChanged(visibleItems.indexOf(item));
            }
        }
    }

    public void reload() {
        reloadFiltered("");
    }


    public void reloadFiltered(String search) {

        itemsById = new LinkedHashMap<String, AddFromContactItemViewModel>();
        visibleItems = new ArrayList<AddFromContactItemViewModel>();

        Realm realm = DataReadWorkerHandler.getRealm();

        List<ContactModel> contacts = ContactBO.getContacts(realm);

        List<AddFromContactItemViewModel> initialItems = new ArrayList<AddFromContactItemViewModel>();

        if (contacts != null) {
            for (ContactModel contact : contacts) {

                String contactName = contact.getFriendName();
                String mobile = contact.getMobile();
                String friendId = contact.getFriendId();

                // The fallback to the mobile number affects only search matching; the row itself
                // stores contact.getFriendId().
                if (TextUtils.isEmpty(friendId)) {
                    friendId = mobile;
                }
                if (!TextUtils.isEmpty(search)) {
                    // Matching is a case-insensitive substring test on name, mobile or id. For
                    // example, "KIM" keeps a contact named "Kimberly".
                    String query = search.toLowerCase();
                    if (TextUtils.isEmpty(search) || (!contactName.toLowerCase().contains(query) && !mobile.toLowerCase().contains(query) && !friendId.toLowerCase().contains(query))) {
                        continue;
                    }
                }

                AddFromContactItemViewModel item = new AddFromContactItemViewModel(AddFromContactItemViewModel.Type.FRIEND,
                        contact.getFriendId(), contact.getFriendName(), contact.getMobile(), contact.getProfilePath(), -1);


                // A contact counts as requested when the sync manager knows its mobile number or
                // it is already a friend.
                item.setRequested((ContactSyncManager.getInstance().hasContact(contact.getMobile())) || FriendBO.isFriend(realm, contact.getFriendId()));

                initialItems.add(item);
            }
        }


        List<AddFromContactItemViewModel> notAdded = CollectionUtils.newArrayList();
        List<AddFromContactItemViewModel> pendingAdd = CollectionUtils.newArrayList();
        List<AddFromContactItemViewModel> onSnow = CollectionUtils.newArrayList();

        // Rows with an empty id go to the second section. Requested rows go to notAdded unless
        // blocked, and blocked ones are dropped from both the list and itemsById. All other rows
        // go to pendingAdd.
        for (AddFromContactItemViewModel item : initialItems) {
            if (StringUtils.isEmpty(item.getId())) {
                onSnow.add(item);
            } else {
                if (item.isRequested()) {

                    if (FriendBO.isBlocked(realm, item.getId())) {
                        continue;
                    }
                    notAdded.add(item);
                } else {
                    pendingAdd.add(item);
                }
            }
            itemsById.put(item.getId(), item);
        }

        Collections.sort(pendingAdd, FriendItemComparator.nameAscendComparator);
        Collections.sort(notAdded, FriendItemComparator.nameAscendComparator);

        List<AddFromContactItemViewModel> notAddedList = CollectionUtils.newArrayList();
        // Each group is sorted separately, so unrequested rows come before requested ones. For
        // example, unrequested [Ben, Amy] and requested [Cal, Ann] give Amy, Ben, Ann, Cal.
        notAddedList.addAll(pendingAdd);
        notAddedList.addAll(notAdded);

        // A header is added only when the section has rows, and the section's last row is flagged
        // so the holder can draw it as the section end.
        if (notAddedList.size() > 0) {
            notAddedList.add(0, new AddFromContactItemViewModel(AddFromContactItemViewModel.Type.HEADER, null, R.string.add_from_contact_item_view_model));
            notAddedList.get(notAddedList.size() - 1).setLastInSection(true);
        }

        visibleItems.addAll(notAddedList);

        Collections.sort(onSnow, FriendItemComparator.nameAscendComparator);

        if (onSnow.size() > 0) {
            onSnow.add(0, new AddFromContactItemViewModel(AddFromContactItemViewModel.Type.HEADER, null, R.string.add_from_contact_item_view_model_2d2));
            onSnow.get(onSnow.size() - 1).setLastInSection(true);
        }

        visibleItems.addAll(onSnow);

        // A full refresh, which also triggers the fragment's item-count observer.
        notifyDataSetChanged();
    }
}
