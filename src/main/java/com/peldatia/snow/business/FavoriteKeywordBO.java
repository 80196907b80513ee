/*
 * Reads and replaces the stored favorite keywords, which the DAO returns sorted.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.database.model.FavoriteKeywordModel;
import com.peldatia.snow.database.worker.FavoriteKeywordDao;
import com.peldatia.snow.object.response.CommonGoFavoritKeywordResponse;

import io.realm.Realm;
import io.realm.RealmResults;

public class FavoriteKeywordBO {

    public static RealmResults<FavoriteKeywordModel> getFavoriteKeywords(Realm realm) {
        return FavoriteKeywordDao.findKeywordsSorted(realm);
    }

    /**
     * Null or empty data keeps the stored keywords. Otherwise the delete and save run in one
     * transaction, so readers see either the old or the new full list.
     */
    public static void saveFavoriteKeywords(Realm realm, final CommonGoFavoritKeywordResponse response) {
        if (response.getData() == null || response.getData().size() < 1) {
            return;
        }
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                FavoriteKeywordDao.deleteAllKeywords(realm);
                FavoriteKeywordDao.saveKeywords(realm, response.getData());
            }
        });
    }

}
