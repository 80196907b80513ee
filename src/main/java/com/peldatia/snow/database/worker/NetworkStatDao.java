/*
 * Upserts one NetworkStatModel into Realm within a transaction body; for a null model, no
 * transaction is started and nothing is written.
 */
package com.peldatia.snow.database.worker;

import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.snow.database.model.NetworkStatModel;

import io.realm.Realm;

public class NetworkStatDao {
    public static void save(Realm realm, final NetworkStatModel networkStatModel) {
        if (networkStatModel != null) {
            RealmUtils.executeTransaction(realm, new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(networkStatModel);
                }
            });
        }
    }
}
