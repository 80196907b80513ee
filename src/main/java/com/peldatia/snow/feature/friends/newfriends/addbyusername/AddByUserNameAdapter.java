/*
 * Builds and shows the rows for the add-by-username search. updateSearchResults turns server
 * search hits into item models, preferring local contact data and skipping the user's own id.
 * createHolder and bindHolder then choose a header or friend view holder from the item type's
 * ordinal. items keeps display order while itemMap finds a row by friend id, and the callbacks in
 * addCheckListener use that map to change a row's checked and loading flags and redraw only that
 * position.
 */
package com.peldatia.snow.feature.friends.newfriends.addbyusername;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.peldatia.nb.common.component.listener.FriendPopupListener;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.snow.business.ContactBO;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.database.model.ContactModel;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.newfriends.OnAddCheckFriendListener;
import com.peldatia.snow.feature.friends.newfriends.OnFriendChangeEventListener;
import com.peldatia.snow.feature.friends.select.viewholder.FriendSelectHeaderViewHolder;
import com.peldatia.snow.object.FromWhere;
import com.peldatia.snow.object.response.FriendSearchResponse;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 친구 추가 검색 아이템 어뎁터
 *
 */
public class AddByUserNameAdapter extends RecyclerView.Adapter {

    private List<AddByUserNameItemViewModel> items = new ArrayList<>();
    /**
     * Holds only non-blocked rows, so callbacks for a blocked id find nothing and change no row.
     * Every value here is also in items, because both are cleared and filled together.
     */
    private Map<String, AddByUserNameItemViewModel> itemMap = new HashMap<>();
    private OnFriendChangeEventListener friendChangeListener;
    private FriendPopupListener popupListener;
    private String myId;
    private FromWhere fromWhere;

    public AddByUserNameAdapter(FromWhere fromWhere) {
        this.myId = MyInfoSharedPref.getPrefs().getUserId();
        this.fromWhere = fromWhere;
    }

    public AbsViewHolder createHolder(ViewGroup parent, int viewType) {
        AbsViewHolder holder = null;

        // View types are Type ordinals from getItemViewType. HEADER gets a header holder, and
        // every other type, including BLOCKED, gets an AddByUserNameViewHolder.
        if (viewType == AddByUserNameItemViewModel.Type.HEADER.ordinal()) {
            holder = new FriendSelectHeaderViewHolder(parent);
        } else {
            holder = new AddByUserNameViewHolder(parent, fromWhere);
        }
        return holder;
    }

    public void clear() {
        items.clear();
        itemMap.clear();
        notifyDataSetChanged();
    }

    public void setPopupListener(FriendPopupListener listener) {
        this.popupListener = listener;
    }

    public void bindHolder(AbsViewHolder holder, int position) {
        AddByUserNameItemViewModel item = items.get(position);
        Class classType = AddByUserNameViewHolder.class;

        // The exact-class match sends friend rows through bindListeners with the change, popup and
        // check listeners. Any other holder, such as the header one, gets a plain bind.
        if (classType.equals(holder.getClass())) {
            ((AddByUserNameViewHolder) holder).bindListeners(item, friendChangeListener, popupListener, addCheckListener);
        } else {
            holder.bind(item);
        }
    }

    public void setFriendChangeListener(OnFriendChangeEventListener friendChangeListener) {
        this.friendChangeListener = friendChangeListener;
    }

    /**
     * Passed to every friend holder, so request results come back here and update the matching
     * row.
     */
    private OnAddCheckFriendListener addCheckListener = new OnAddCheckFriendListener() {
        @Override
        public void onAddRequested(String id, String name) {
            markFriendChecked(id);
        }

        @Override
        public void onAddCanceled(String id) {
            // A canceled add only clears loading and leaves checked as it was.
            if (itemMap != null && itemMap.containsKey(id)) {
                AddByUserNameItemViewModel item = itemMap.get(id);
                item.setLoading(false);
                notifyItemChanged(items.indexOf(item));
            }
        }

        @Override
        public void onAddFailed(String id, String name) {
            // Unlike onAddCanceled, this also unchecks the row.
            if (itemMap != null && itemMap.containsKey(id)) {
                AddByUserNameItemViewModel item = itemMap.get(id);
                item.setChecked(false);
                item.setLoading(false);
                notifyItemChanged(items.indexOf(item));
            }
        }
    };

    public void markFriendChecked(String id) {
        if (itemMap != null && itemMap.containsKey(id)) {
            AddByUserNameItemViewModel item = itemMap.get(id);
            item.setChecked(true);
            item.setLoading(false);
            // items.indexOf locates the object taken from itemMap, so only that one position is
            // redrawn.
            notifyItemChanged(items.indexOf(item));
        }
    }

    public void updateSearchResults(String keyword, final List<FriendSearchResponse> searchList) {
        items.clear();
        itemMap.clear();

        // Contacts matching the keyword are indexed by friend id, so each search hit can look up
        // its local contact in one step.
        Realm realm = DataReadWorkerHandler.getRealm();
        ArrayList<ContactModel> contacts = ContactBO.searchContacts(realm, keyword);

        Map<String, ContactModel> contactMap = CollectionUtils.toMap(contacts, new CollectionUtils.Function<String, ContactModel>() {
            @Override
            public String apply(ContactModel item) {
                return item.getFriendId();
            }
        });

        for (FriendSearchResponse item : searchList) {
            String friendId = item.getFriendId();
            // checked reflects whether the id is already a friend in the local database at the
            // moment the results are built.
            boolean isAdded = FriendBO.isFriend(realm, friendId);

            // The user's own id never appears in the results.
            if (TextUtils.equals(friendId, myId)) {
                continue;
            }

            // Blocked hits use the id as both id and name, carry no image, and stay out of
            // itemMap.
            if (item.isBlocked()) {
                String name = item.getFriendId();
                AddByUserNameItemViewModel model = new AddByUserNameItemViewModel(AddByUserNameItemViewModel.Type.BLOCKED, name, name, null, 0);
                model.setChecked(isAdded);
                items.add(model);
            } else {
                AddByUserNameItemViewModel model;
                ContactModel contact = contactMap.get(friendId);

                // A hit that is also a local contact takes its image from the contact and its name
                // from FriendBO.getFriendName, with the contact's name as fallback. Otherwise both
                // come from the search response.
                if (contact != null) {
                    friendId = contact.getFriendId();
                    String name = FriendBO.getFriendName(realm, friendId, contact.getFriendName());
                    String imageUrl = contact.getProfilePath();

                    model = new AddByUserNameItemViewModel(AddByUserNameItemViewModel.Type.FRIEND, friendId, name, imageUrl, 0);
                    model.setChecked(isAdded);
                    items.add(model);

                    // Removing the matched contact leaves contacts holding only unmatched ones;
                    // contactMap is not changed.
                    contacts.remove(contact);
                } else {
                    friendId = item.getFriendId();
                    String name = FriendBO.getFriendName(realm, friendId, item.getName());
                    String imageUrl = item.getProfilePath();

                    model = new AddByUserNameItemViewModel(AddByUserNameItemViewModel.Type.FRIEND, friendId, name, imageUrl, 0);
                    model.setChecked(isAdded);
                    items.add(model);
                }

                itemMap.put(model.getId(), model);
            }
        }
        // One full refresh follows the loop, since rows can appear or vanish at any position.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        AddByUserNameItemViewModel item = items.get(position);
        return item.getType().ordinal();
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
