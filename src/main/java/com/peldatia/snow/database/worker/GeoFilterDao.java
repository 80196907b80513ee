/*
 * Stores GeoFilterModel rows in Realm and offers a lookup by filterId, a clear and a bulk upsert
 * inside transaction bodies, and a listing ordered by sortOrder.
 */
package com.peldatia.snow.database.worker;

import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.snow.database.model.GeoFilterModel;

import io.realm.Realm;
import io.realm.Sort;

import java.util.List;

public class GeoFilterDao {

    public static GeoFilterModel findById(Realm realmInstance, String id) {
        // Matches filterId exactly; findFirst gives null when there is no match.
        return realmInstance.where(GeoFilterModel.class).equalTo("filterId", id).findFirst();
    }

    public static void deleteAll(Realm realm) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Finds every row and deletes them through the results within one transaction
                // body.
                realm.where(GeoFilterModel.class).findAll().deleteAllFromRealm();
            }
        });
    }

    public static void saveAll(Realm realm, final List geofilterModelList) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(geofilterModelList);
            }
        });
    }

    public static List<GeoFilterModel> findAllSorted(Realm realmInstance) {
        // Highest sortOrder comes first.
        return realmInstance.where(GeoFilterModel.class).findAllSorted("sortOrder", Sort.DESCENDING);
    }
}
