/*
 * Runs one contact sync at a time. requestSync checks the cached READ_CONTACTS permission and the
 * syncing flag under the instance lock. startSync then loads the device contacts on a Realm
 * worker, and handleContactList sends them to the server for matching. The merged result replaces
 * every stored contact, name changes are pushed for matched friends, friend names are reloaded and
 * a FriendDataChangeEvent is posted. Listeners added with addListener are shared by whichever sync
 * is running, and finishSync hands them out and clears them as it resets the flag, so each
 * listener is notified by one sync only.
 */
package com.peldatia.snow.business;

import android.Manifest;
import android.text.TextUtils;

import com.peldatia.nb.common.helper.ContactHelper;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.RealmHandlerPoolManager;
import com.peldatia.snow.database.RealmRunnable;
import com.peldatia.snow.database.model.ContactModel;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.worker.ContactDao;
import com.peldatia.snow.network.api.FriendApiHelper;
import com.peldatia.snow.object.FriendInfo;
import com.peldatia.snow.object.event.broadcast.FriendDataChangeEvent;
import com.peldatia.snow.object.param.FriendContactListParam;
import com.peldatia.snow.object.param.FriendFindParam;
import com.peldatia.snow.object.response.FindFriendContactResponse;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactSyncManager {

    /**
     * Created lazily under the class lock in getInstance, so one instance holds the sync state for
     * the whole process.
     */
    private static ContactSyncManager instance;

    /**
     * True from the moment requestSync starts a sync until finishSync runs; it is read and written
     * only under the instance lock.
     */
    private boolean syncing = false;
    /**
     * Callbacks waiting on the running sync. They are guarded by the instance lock and copied
     * before being called, so callbacks run outside the lock.
     */
    private List<SimpleListener> listeners = new ArrayList<>();
    /**
     * Server friend matches from the last response that had a non-empty friend list, keyed by
     * mobile. hasContact reads this map and clearContacts empties it.
     */
    private Map<String, ContactModel> friendContacts = new HashMap<>();
    /**
     * Server user matches from the last response that had a non-empty user list, keyed by mobile;
     * clearContacts leaves this map as it is.
     */
    private Map<String, ContactModel> userContacts = new HashMap<>();

    private ContactSyncManager() {
    }

    public static ContactSyncManager getInstance() {
        synchronized (ContactSyncManager.class) {
            if (instance == null) {
                instance = new ContactSyncManager();
            }
            return instance;
        }
    }

    /**
     * Returns the device contacts merged with the server's matches, all keyed by mobile. Later
     * putAll calls win, so for one number a user-list entry replaces a friend-list entry, which
     * replaces the local one. Example: local, friend and user entries for the same number leave
     * only the user entry.
     */
    private List<ContactModel> fetchContacts(FriendContactListParam requestParam, DataModelConstants.ContactSyncType contactSyncType) {
        Map<String, ContactModel> contactMap = indexByMobile(requestParam.getUserList());
        FindFriendContactResponse response = requestFriendMatches(requestParam, contactSyncType);
        List<ContactModel> serverContacts = new ArrayList<>();
        // Null means requestFriendMatches had nothing to send, so the local list stands and both
        // cached maps keep their old values.
        if (response == null) {
            return new ArrayList<>(contactMap.values());
        }
        // An empty friend list leaves friendContacts from the previous sync in place.
        if (!CollectionUtils.isEmpty(response.getFriendList())) {
            friendContacts = indexByMobile(response.getFriendList());
            contactMap.putAll(friendContacts);
        }
        if (!CollectionUtils.isEmpty(response.getUserList())) {
            userContacts = indexByMobile(response.getUserList());
            contactMap.putAll(userContacts);
        }
        return new ArrayList<>(contactMap.values());
    }

    /**
     * Picks the server contacts whose names are pushed back to the server. It keeps only matched
     * contacts that have a friend id and were not renamed per FriendBO. Each must also be either
     * not stored yet under that mobile or stored with a different friend name.
     */
    private List<ContactModel> filterContactsToSync(Realm realm, List<ContactModel> serverContacts, Map<String, ContactModel> dbContacts) {
        List<ContactModel> filteredContacts = CollectionUtils.newArrayList();
        for (ContactModel serverContact : serverContacts) {
            if (TextUtils.isEmpty(serverContact.getFriendId())) {
                continue;
            }
            if (FriendBO.isNameModified(realm, serverContact.getFriendId())) {
                continue;
            }
            ContactModel dbContact = dbContacts.get(serverContact.getMobile());
            if (dbContact == null) {
                filteredContacts.add(serverContact);
                continue;
            }
            if (!TextUtils.equals(dbContact.getFriendName(), serverContact.getFriendName())) {
                filteredContacts.add(serverContact);
                continue;
            }

        }
        return filteredContacts;
    }

    /**
     * Copies only friend id and name, the two fields the name update call is given.
     */
    private List<FriendInfo> toFriendInfos(List<ContactModel> serverContacts) {
        List<FriendInfo> friendInfos = CollectionUtils.newArrayList();
        for (ContactModel serverContact : serverContacts) {
            FriendInfo friendInfo = new FriendInfo();
            friendInfo.setFriendId(serverContact.getFriendId());
            friendInfo.setName(serverContact.getFriendName());
            friendInfos.add(friendInfo);
        }
        return friendInfos;
    }

    private Map<String, ContactModel> loadContactMap(Realm realm) {
        return indexByMobile(ContactDao.findAllContacts(realm));
    }

    /**
     * Sends the mobile and name of each local contact together with the request checksum. Returns
     * null without a call when the list is empty.
     */
    private FindFriendContactResponse requestFriendMatches(FriendContactListParam requestParam, DataModelConstants.ContactSyncType contactSyncType) {
        List<FriendFindParam> param = new ArrayList<>();
        for (ContactModel contactModel : requestParam.getUserList()) {
            FriendFindParam friendFindParam = new FriendFindParam(contactModel.getMobile(), contactModel.getFriendName());
            param.add(friendFindParam);
        }

        if (CollectionUtils.isEmpty(param)) {
            return null; // not required
        }
        FindFriendContactResponse response = FriendApiHelper.findFriendContacts(requestParam.getChecksum(), param, contactSyncType);
        // Both stored values take the response checksum; the forced-sync shortcut in
        // handleContactList compares the request checksum against both of them.
        if (!TextUtils.isEmpty(response.getContactChecksum())) {
            MyInfoSharedPref.getPrefs().setLastCallFindContactTime(response.getContactChecksum());
            MyInfoSharedPref.getPrefs().setLastCallContactChecksum(response.getContactChecksum());
        }
        return response;
    }

    /**
     * Keys are mobile numbers; how duplicate or null mobiles are handled is left to
     * CollectionUtils.toMap.
     */
    private Map<String, ContactModel> indexByMobile(List<ContactModel> contactModels) {
        return CollectionUtils.toMap(contactModels, new CollectionUtils.Function<String, ContactModel>() {
            @Override
            public String apply(ContactModel contactModel) {
                return contactModel.getMobile();
            }
        });
    }

    private void startSync(final boolean forceSync, final DataModelConstants.ContactSyncType contactSyncType) {
        // Stamped when the sync starts, before loading or any network call, so a sync that later
        // fails still updates this time.
        CommonInfoSharedPref.getPrefs().setContactListLastUpdateTime(System.currentTimeMillis());

        // The sync body is queued on the default Realm pool, so requestSync holds its lock only
        // briefly. handleContactList uses this task's realm.
        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(final Realm realm) {
                ContactHelper.loadFriendContacts(new SimpleListener<FriendContactListParam>() {
                    @Override
                    public void onSuccess(FriendContactListParam requestParameter) {
                        handleContactList(requestParameter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // finishSync resets the flag and empties the list, so the next requestSync
                        // can start a new sync.
                        for (SimpleListener simpleListener : finishSync()) {
                            simpleListener.onError(e);
                        }
                    }

                    @Override
                    public void onProgress(int progress, int total) {
                        // Progress goes to a copy and does not clear the listeners, since the sync
                        // is still running.
                        for (SimpleListener simpleListener : copyListeners()) {
                            simpleListener.onProgress(progress, total);
                        }
                    }

                    public void handleContactList(FriendContactListParam requestParam) {
                        try {
                            // A forced sync without any stored or local checksum falls back to the default one
                            if (forceSync && (TextUtils.isEmpty(MyInfoSharedPref.getPrefs().getLastCallFindContactTime()) || MyInfoSharedPref.getPrefs().getLastCallFindContactTime().equals("0")) && TextUtils.isEmpty(requestParam.getChecksum())) {
                                requestParam.setChecksum("77");
                            }

                            // A forced sync whose checksum equals both stored values reports
                            // success without calling the server or touching the database. A
                            // non-forced sync never takes this shortcut.
                            if (forceSync && requestParam.getChecksum().equals(MyInfoSharedPref.getPrefs().getLastCallFindContactTime()) && requestParam.getChecksum().equals(MyInfoSharedPref.getPrefs().getLastCallContactChecksum())) {
                                for (SimpleListener simpleListener : finishSync()) {
                                    simpleListener.onSuccess(realm);
                                }
                                return;
                            }
                            // An empty device list skips the server call and yields an empty list.
                            // The steps below then save that empty list, so every stored contact
                            // is removed.
                            List<ContactModel> contacts = requestParam.getUserList().isEmpty() ? CollectionUtils.newArrayList() : fetchContacts(requestParam, contactSyncType);

                            // The stored contacts are read before the delete below, because the
                            // name comparison needs the old values; against an emptied table every
                            // contact would count as new.
                            Map<String, ContactModel> dbContacts = loadContactMap(realm);
                            List<ContactModel> toSave = filterContactsToSync(realm, contacts, dbContacts);

                            List<FriendInfo> friendInfos = toFriendInfos(toSave);
                            if (!friendInfos.isEmpty()) {
                                FriendApiHelper.updateFriendNames(friendInfos);
                            }

                            // Replaces the whole table with the merged list rather than merging
                            // row by row.
                            ContactDao.deleteAllContacts(realm);
                            ContactDao.saveContacts(realm, contacts);

                            // Reloaded after the save so the names come from the new contacts. The
                            // event follows, so subscribers see the updated data.
                            FriendNameManager.getInstance().loadFriendNames(realm);


                            BusProvider.getInstance().post(new FriendDataChangeEvent());

                            for (SimpleListener simpleListener : finishSync()) {
                                simpleListener.onSuccess(realm);
                            }
                        } catch (Exception e) {
                            // Any failure, including from the server or database calls, ends the
                            // sync through the same path as a load error.
                            onError(e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Snapshot taken under the lock, so callbacks run unlocked and addListener can run meanwhile.
     */
    private List<SimpleListener> copyListeners() {
        synchronized (this) {
            return new ArrayList<>(listeners);
        }
    }

    /**
     * Takes the listeners, clears them and resets the flag in one locked step. A listener added
     * after this waits for the next sync.
     */
    private List<SimpleListener> finishSync() {
        synchronized (this) {
            List<SimpleListener> done = new ArrayList<>(listeners);
            listeners.clear();
            syncing = false;
            return done;
        }
    }

    /**
     * Duplicates by equals are ignored, so a listener added twice is notified once. A listener
     * added while no sync runs is kept until the next sync finishes.
     */
    public void addListener(SimpleListener listener) {
        synchronized (this) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Without cached READ_CONTACTS permission, only the fixed checksum is stored, no sync runs and
     * the registered listeners get an error.
     * Requests made while a sync is running are dropped, not queued; use addListener to receive
     * the running sync's result.
     */
    public void requestSync(boolean forceSync, DataModelConstants.ContactSyncType contactSyncType) {
        synchronized (this) {
            if (!PermissionHelper.isPermissionGrantedCached(Manifest.permission.READ_CONTACTS)) {
                MyInfoSharedPref.getPrefs().setLastCallContactChecksum("77");
                // Reported from the worker, as a sync's result is, so a caller still setting up
                // its screen gets it afterwards.
                RealmHandlerPoolManager.getDefaultPool().execute(realm -> {
                    for (SimpleListener simpleListener : finishSync()) {
                        simpleListener.onError(new SecurityException(Manifest.permission.READ_CONTACTS));
                    }
                });
                return;
            }
            if (syncing) {
                return;
            }
            // Set under the same lock as the check, so two concurrent calls start only one sync.
            syncing = true;
            startSync(forceSync, contactSyncType);
        }
    }

    /**
     * Only friend-list matches of the last response count, so the answer reflects the last sync
     * and not the current device contacts.
     */
    public boolean hasContact(String mobile) {
        return friendContacts.containsKey(mobile);
    }

    public boolean isSyncing() {
        synchronized (this) {
            return syncing;
        }
    }

    /**
     * Only the friend map is cleared, so hasContact returns false for every number until a later
     * sync receives friend matches.
     */
    public void clearContacts() {
        friendContacts.clear();
    }
}
