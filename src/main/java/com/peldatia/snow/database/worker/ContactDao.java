/*
 * Static Realm access for ContactModel rows keyed by friendId. Reads query the passed Realm
 * directly; bulk save and delete-all run inside RealmUtils.executeTransaction.
 */
package com.peldatia.snow.database.worker;

import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.snow.database.model.ContactModel;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class ContactDao {
    /**
     * Returns null when no contact has this friendId.
     */
    public static ContactModel findContactByFriendId(Realm realm,final String friendId) {
        return realm.where(ContactModel.class).equalTo("friendId", friendId).findFirst();
    }

    public static void deleteAllContacts(Realm realm) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(ContactModel.class);
            }
        });
    }

    /**
     * The whole list is written by a single insertOrUpdate in one transaction, so rows whose
     * primary key already exists are overwritten.
     */
    public static void saveContacts(Realm realm, final List<ContactModel> contacts) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(contacts);
            }
        });
    }

    public static RealmResults<ContactModel> findAllContacts(Realm realm){
        return realm.where(ContactModel.class).findAll();
    }

    /**
     * The group makes the empty-friendId exclusion apply to both branches, giving (name contains
     * keyword OR id contains keyword) AND id not empty; a name match like "Joanna" for "ann" is
     * still dropped if friendId is "". Realm's contains is case-sensitive by default.
     */
    public static RealmResults<ContactModel> searchContacts(Realm realm,final String keyword) {
        return realm.where(ContactModel.class)
                .beginGroup()
                .contains("friendName", keyword)
                .or()
                .contains("friendId", keyword)
                .endGroup()
                .notEqualTo("friendId", "")
                .findAll();
    }

    /**
     * Counts by running a full query and taking the size of its results.
     */
    public static int countContacts(Realm realm) {
        RealmResults<ContactModel> models=realm.where(ContactModel.class).findAll();
        return models.size();
    }
}
