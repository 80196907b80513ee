/*
 * Stores PostFilterModel rows in Realm and selects those whose time window contains the current
 * time, highest sortOrder first.
 */
package com.peldatia.snow.database.worker;

import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.snow.database.model.PostFilterModel;

import io.realm.Realm;
import io.realm.Sort;

import java.util.List;

public class PostFilterDao {

    public static PostFilterModel findById(Realm realmInstance, String id) {
        // Matches filterId exactly; findFirst gives null when there is no match.
        return realmInstance.where(PostFilterModel.class).equalTo("filterId", id).findFirst();
    }

    public static void deleteAll(Realm realmInstance) {
        RealmUtils.executeTransaction(realmInstance, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(PostFilterModel.class).findAll().deleteAllFromRealm();
            }
        });
    }

    public static void saveAll(Realm realmInstance, final List postFilterModelList) {
        RealmUtils.executeTransaction(realmInstance, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(postFilterModelList);
            }
        });
    }

    public static List<PostFilterModel> findActive(Realm realmInstance) {
        // Converts milliseconds to whole seconds, so startDatetime and endDatetime must be stored
        // in seconds; for example, 12345678 ms becomes 12345.
        final long currentTime = System.currentTimeMillis() / 1000;
        // Both bounds are inclusive, so a filter whose startDatetime or endDatetime equals the
        // current second counts as active.
        return realmInstance.where(PostFilterModel.class)
                .lessThanOrEqualTo("startDatetime", currentTime)
                .greaterThanOrEqualTo("endDatetime", currentTime)
                .findAllSorted("sortOrder", Sort.DESCENDING);
    }
}
