/*
 * Caches a map from user id to display name, built lazily from Realm friend and contact records on
 * first use. The current user's id maps to the name saved in settings. A friend's own name is used
 * when marked modified, otherwise the matching contact's name, otherwise the friend's name. Every
 * read and write of the map holds the instance lock; updateNames refreshes single entries without
 * reloading everything.
 */
package com.peldatia.snow.business;

import android.text.TextUtils;

import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.snow.database.model.ContactModel;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.database.worker.ContactDao;
import com.peldatia.snow.database.worker.FriendDao;

import io.realm.Realm;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendNameManager {

    /**
     * Created lazily by getInstance under the class lock.
     */
    public static FriendNameManager instance;

    /**
     * Null until first load. loadFriendNames replaces it wholesale, while updateNames only adds or
     * overwrites entries, so removed friends stay cached until the next full load.
     */
    private Map<String, String> friendNames;

    private FriendNameManager() {
    }

    public static FriendNameManager getInstance() {
        synchronized (FriendNameManager.class) {
            if (instance == null) {
                instance = new FriendNameManager();
            }

            return instance;
        }

    }

    /**
     * Example: nameModified true returns the friend's name even when a contact exists; false with
     * a contact returns the contact's name; false without one returns the friend's name.
     */
    private String resolveName(FriendModel friendModel, ContactModel contactModel) {
        String friendName;

        if (friendModel.isNameModified()) {
            friendName = friendModel.getFriendName();
        } else if (contactModel != null) {
            friendName = contactModel.getFriendName();
        } else {
            friendName = friendModel.getFriendName();
        }
        return friendName;
    }

    /**
     * Keys contacts by friend id, so each friend in loadFriendNames needs only one map lookup.
     */
    private Map<String, ContactModel> mapContactsById(List<ContactModel> contactModels) {
        return CollectionUtils.toMap(contactModels, new CollectionUtils.Function<String, ContactModel>() {
            @Override
            public String apply(ContactModel model) {
                return model.getFriendId();
            }
        });
    }

    /**
     * Takes no lock of its own, so it must run inside a block already synchronized on this
     * instance, as updateNames does.
     */
    private void ensureLoaded(Realm realm) {
        if (friendNames == null) {
            loadFriendNames(realm);
        }
    }

    private Map<String, String> getFriendNames(Realm realm) {
        synchronized (FriendNameManager.this) {
            if (friendNames == null) {
                loadFriendNames(realm);
            }

            return friendNames;
        }
    }

    /**
     * Example: if the id is missing or cached as an empty string, defaultName is returned.
     */
    public String getName(Realm realm, String userId, String defaultName) {
        synchronized (this) {
            String friendName = getFriendNames(realm).get(userId);
            if (TextUtils.isEmpty(friendName)) {
                return defaultName;
            }

            return friendName;
        }
    }


    void loadFriendNames(Realm realm) {
        synchronized (FriendNameManager.this) {
            // A fresh map is assigned before filling. Every reader holds the same lock, so none
            // sees it half built.
            friendNames = new HashMap<>();

            Map<String, ContactModel> id2ContactModel =
                    mapContactsById(ContactBO.getContacts(realm));
            // The own-user entry goes in first, so a friend record with the same id would
            // overwrite it in the loop.
            friendNames.put(MyInfoSharedPref.getPrefs().getUserId(), SettingsSharePref.getPrefs().getName());

            for (FriendModel friendModel : FriendDao.findAllFriends(realm)) {
                String id = friendModel.getFriendId();
                ContactModel contactModel = id2ContactModel.get(id);
                String name = resolveName(friendModel, contactModel);
                friendNames.put(id, name);
            }
        }
    }

    // Refreshes the cached names of the given ids; ids without a friend record are left unchanged.
    void updateNames(Realm realm, Collection<String> friendIds) {
        synchronized (FriendNameManager.this) {
            ensureLoaded(realm);

            for (String id : friendIds) {
                // The current user's id always takes the settings name and never reads friend
                // records.
                if(TextUtils.equals(id, MyInfoSharedPref.getPrefs().getUserId())) {
                    friendNames.put(MyInfoSharedPref.getPrefs().getUserId(), SettingsSharePref.getPrefs().getName());
                }else {
                    FriendModel friendModel = FriendDao.findFriendById(realm, id);

                    // The contact lookup runs even when no friend was found; its result is then
                    // unused.
                    ContactModel contactModel = ContactDao.findContactByFriendId(realm, id);
                    if (friendModel != null) {
                        String name = resolveName(friendModel, contactModel);
                        friendNames.put(id, name);
                    }
                }
            }
        }
    }

    /**
     * Delegates to the collection overload; re-entering the same monitor is allowed because Java
     * locks are reentrant.
     */
    void updateNames(Realm realm, String... ids) {
        synchronized (FriendNameManager.this) {
            updateNames(realm, CollectionUtils.newArrayListOf(ids));
        }
    }

}
