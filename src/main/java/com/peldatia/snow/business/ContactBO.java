/*
 * Reads and searches stored contacts and starts contact syncing through the shared
 * ContactSyncManager. syncContacts attaches the caller's listener before deciding whether a new
 * sync is needed. isSyncNeeded requires a logged-in user, SMS authentication and a last contact
 * list update more than a day ago.
 */
package com.peldatia.snow.business;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.model.ContactModel;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.database.worker.ContactDao;
import com.peldatia.snow.network.DummyListener;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class ContactBO {

    public static int countContacts(Realm realm) {
        return ContactDao.countContacts(realm);
    }

    /**
     * Returns a copy made by CollectionUtils.copyOf of the DAO's search results rather than the
     * query result itself; getContacts does the same for all contacts.
     */
    public static ArrayList<ContactModel> searchContacts(Realm realm, String keyword) {
        return CollectionUtils.copyOf(ContactDao.searchContacts(realm, keyword));
    }

    /**
     * A null listener is replaced by DummyListener.INSTANCE. If a sync is already running, the
     * listener joins it and force and syncType are not applied; only an idle manager gets a new
     * request.
     */
    public static void syncContacts(boolean force, DataModelConstants.ContactSyncType syncType, SimpleListener<Realm> listener) {
        if (listener == null) {
            listener = DummyListener.INSTANCE;
        }
        ContactSyncManager syncManager = ContactSyncManager.getInstance();
        syncManager.addListener(listener);
        if (!syncManager.isSyncing()) {
            syncManager.requestSync(force, syncType);
        }
    }

    /**
     * Needs a non-empty user id, SMS auth and a last update more than a day old. With a stored
     * time of 0 the time check passes, while an update 23 hours ago fails it.
     */
    public static boolean isSyncNeeded() {
        long now = System.currentTimeMillis();
        if (!TextUtils.isEmpty(MyInfoSharedPref.getPrefs().getUserId())
                && SettingsSharePref.getPrefs().isSmsAuth()
                && (now - DateUtils.DAY_IN_MILLIS) > CommonInfoSharedPref.getPrefs().getContactListLastUpdateTime()) {
            return true;
        } else {
            return false;
        }
    }

    public static List<ContactModel> getContacts(Realm realm) {
        return CollectionUtils.copyOf(ContactDao.findAllContacts(realm));
    }

}
