/*
 * Reads and clears the ChecksumModel table: findChecksum returns its first row or null, and
 * deleteChecksum removes all its rows inside a RealmUtils transaction.
 */
package com.peldatia.snow.database.worker;

import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.snow.database.model.ChecksumModel;

import io.realm.Realm;

public class ChecksumDao {

    public static ChecksumModel findChecksum(Realm realm) {
        return realm.where(ChecksumModel.class).findFirst();
    }

    public static void deleteChecksum(Realm realm) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override public void execute(Realm realm) {
                realm.delete(ChecksumModel.class);
            }
        });
    }

}
