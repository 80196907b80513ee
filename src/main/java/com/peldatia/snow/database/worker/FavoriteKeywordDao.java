/*
 * Static helpers for FavoriteKeywordModel rows. The delete and save methods open no transaction,
 * so a caller must run them inside its own write transaction.
 */
package com.peldatia.snow.database.worker;

import com.peldatia.snow.database.model.FavoriteKeywordModel;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class FavoriteKeywordDao {

    public static void deleteAllKeywords(Realm realm) {
        realm.delete(FavoriteKeywordModel.class);
    }

    public static void saveKeywords(Realm realm, List<FavoriteKeywordModel> keywords) {
        // Each keyword is written separately, overwriting any row with the same primary key.
        for (FavoriteKeywordModel keyword : keywords) {
            realm.insertOrUpdate(keyword);
        }
    }

    public static RealmResults<FavoriteKeywordModel> findKeywordsSorted(Realm realm) {
        // Results come back with the highest sortOrder first.
        return realm.where(FavoriteKeywordModel.class).findAllSorted("sortOrder", Sort.DESCENDING);
    }
}
