/*
 * Looks up PopInfoModel rows in Realm by a popId that includes the pop type, or finds the default
 * row for a type. It also clears and bulk-upserts rows inside transaction bodies.
 */
package com.peldatia.snow.database.worker;

import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.model.PopInfoModel;

import io.realm.Realm;

import java.util.List;

public class PopInfoDao {

    public static PopInfoModel findByPopId(Realm realm, String popId, DataModelConstants.PopType popType) {
        // The stored key is popId with popType's code appended, so one popId looked up under two
        // types matches two different rows.
        String requestPopId = popId + popType.getCode();
        return realm.where(PopInfoModel.class)
                .equalTo("popId", requestPopId)
                .findFirst();
    }

    public static PopInfoModel findDefaultPop(Realm realm, final boolean isDefaultPop, DataModelConstants.PopType popType) {
        // Returns the first row of this popType whose defaultPop equals the given flag, or null
        // when there is none.
        return realm.where(PopInfoModel.class)
                .equalTo("defaultPop", isDefaultPop)
                .equalTo("popType", popType.getCode())
                .findFirst();
    }

    public static void deleteAll(Realm realm) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(PopInfoModel.class);
            }
        });
    }

    public static void saveAll(Realm realm, final List<PopInfoModel> popInfoModelList) {
        // A null or empty list skips the transaction entirely.
        if (popInfoModelList != null && !popInfoModelList.isEmpty()) {
            RealmUtils.executeTransaction(realm, new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(popInfoModelList);
                }
            });
        }
    }
}
