/*
 * Keeps PopMappingModel rows in Realm keyed by region code, with a lookup by regionCode, plus a
 * clear and a bulk upsert inside transaction bodies.
 */
package com.peldatia.snow.database.worker;

import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.snow.database.model.PopMappingModel;

import io.realm.Realm;

import java.util.List;

public class PopMappingDao {

    public static PopMappingModel findByRegionCode(Realm realm, String regionCode) {
        // Matches regionCode exactly and returns the first matching row, or null.
        return realm.where(PopMappingModel.class)
                .equalTo("regionCode", regionCode)
                .findFirst();
    }

    public static void deleteAll(Realm realm) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(PopMappingModel.class);
            }
        });
    }

    public static void saveAll(Realm realm, final List<PopMappingModel> popMappingModelList) {
        // Only a null list is skipped; an empty list still goes through the transaction.
        if (popMappingModelList != null) {
            RealmUtils.executeTransaction(realm, new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(popMappingModelList);
                }
            });
        }
    }
}
