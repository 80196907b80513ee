/*
 * Reads and writes emoji and emoji-pack rows in Realm, each wrapped in an RxRealm observable.
 * Queries that list emojis for display pass through filterActiveEmojis, which applies a time
 * window and a region check. The sync in EmojiBO uses getEmojiById, deleteAllEmojis and
 * saveEmojiPacks.
 */
package com.peldatia.snow.bdo.emoji;

import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.database.model.EmojiModel;
import com.peldatia.snow.database.model.EmojiPackModel;
import com.peldatia.snow.database.rxrealm.RxRealm;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

class EmojiDao {
    // limits the query to emojis that are active now and available in the current region
    private static RealmQuery<EmojiModel> filterActiveEmojis(RealmQuery<EmojiModel> emojiQuery) {
        // one timestamp serves both bounds, and both comparisons are strict: with start=1000 and
        // end=5000, now=3000 passes but now=5000 does not.
        long now = System.currentTimeMillis();

        emojiQuery
                .greaterThan("endDatetime", now)
                .lessThan("startDatetime", now);

        // contains is a substring match, so a regionCode of "KR,JP" passes for country "KR"; the
        // "ALL" match is case-sensitive.
        String countryCode = AppUtils.getCountryCode();
        emojiQuery
                .beginGroup()
                .contains("regionCode", countryCode, Case.INSENSITIVE)
                .or()
                .contains("regionCode", "ALL")
                .endGroup();

        return emojiQuery;
    }

    static Observable<RealmResults<EmojiModel>> getRecentEmojis() {
        return RxRealm.fromRealm((Realm realm) -> {
            RealmQuery<EmojiModel> imageFilterModelQuery = realm.where(EmojiModel.class);
            filterActiveEmojis(imageFilterModelQuery);
            // a lastUsedDatetime of 0 marks a never-used emoji, so those are left out.
            imageFilterModelQuery.greaterThan("lastUsedDatetime", 0);

            return imageFilterModelQuery.findAllSorted("lastUsedDatetime", Sort.DESCENDING);
        });
    }

    static Observable<EmojiModel> getEmojiById(String emojiId) {
        return RxRealm.fromRealm((Realm realm) ->
                realm.where(EmojiModel.class).equalTo("emojiId", emojiId).findFirst());
    }

    static Observable<Boolean> updateLastUsed(String emojiId, long usedDatetime) {
        return RxRealm.fromRealmTransaction(realm -> {
            EmojiModel model = realm.where(EmojiModel.class).equalTo("emojiId", emojiId).findFirst();
            // for an unknown id nothing is written and the result is false.
            if (model != null) {
                model.setLastUsedDatetime(usedDatetime);
                return true;
            }

            return false;
        });
    }

    public static Observable<Boolean> saveEmojiPacks(List<EmojiPackModel> emojiPacks) {
        return RxRealm.fromRealmTransaction(realm -> {
            // rows whose primary key is already stored are overwritten instead of duplicated.
            realm.insertOrUpdate(emojiPacks);
            return true;
        });
    }

    public static Observable<Boolean> deleteAllEmojis() {
        return RxRealm.fromRealmTransaction(realm -> {
            // packs and emojis are deleted separately because Realm does not cascade deletes to
            // linked objects.
            realm.where(EmojiPackModel.class).findAll().deleteAllFromRealm();
            realm.where(EmojiModel.class).findAll().deleteAllFromRealm();

            return true;
        });
    }

    static Observable<List<EmojiModel>> getEmojisByPack(String packId) {
        return RxRealm.fromRealmTransaction(realm -> {
            List<EmojiModel> results = new ArrayList<>();

            // a null or empty pack id gives an empty list without running a query.
            if (!StringUtils.isEmpty(packId)) {
                RealmQuery<EmojiModel> emojiQuery = realm.where(EmojiModel.class).equalTo("emojiPackId", packId);
                filterActiveEmojis(emojiQuery);
                // the results are copied into a plain ArrayList.
                results.addAll(emojiQuery.findAll());
            }

            return results;
        });
    }
}
