/*
 * Saves MediaScanInfoModel rows, each carrying a firstIndex and a lastIndex, in Realm and reads
 * them back ordered by lastIndex, highest first.
 */
package com.peldatia.snow.database.worker;

import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.snow.database.model.MediaScanInfoModel;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class MediaScanInfoDao {

    public static RealmResults<MediaScanInfoModel> findAllSorted(Realm realmInstance) {
        return realmInstance.where(MediaScanInfoModel.class).findAllSorted("lastIndex", Sort.DESCENDING);
    }

    public static RealmResults<MediaScanInfoModel> findByFirstIndexLessThanOrEqual(Realm realmInstance, long firstIndex) {
        // Keeps rows whose firstIndex is at or below the given value, highest lastIndex first.
        // With rows (0, 50) and (51, 120), a value of 60 returns (51, 120) then (0, 50).
        return realmInstance.where(MediaScanInfoModel.class).lessThanOrEqualTo("firstIndex", firstIndex).findAllSorted("lastIndex", Sort.DESCENDING);
    }

    public static void save(Realm realmInstance, final MediaScanInfoModel mediaScanInfoModel) {
        RealmUtils.executeTransaction(realmInstance, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(mediaScanInfoModel);
            }
        });
    }

    public static void deleteAll(Realm realmInstance) {
        // Deletes without opening a transaction, so the caller must already be inside a Realm
        // write transaction.
        realmInstance.delete(MediaScanInfoModel.class);
    }
}
