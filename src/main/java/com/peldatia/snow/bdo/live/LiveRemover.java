/*
 * Deletes live records and their items from a Realm. Some entry points open their own write
 * transaction through RealmUtils.executeTransaction: clearing all open-live info, removing lives
 * by type, and removing the items of a completed live. The others write directly, so the caller
 * must already hold a write transaction. Whenever a live is removed, its items are first deleted
 * through removeLiveItems with false, inside the same transaction, before the LiveModel rows go.
 */
package com.peldatia.snow.bdo.live;

import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.snow.bdo.model.LiveType;
import com.peldatia.snow.database.model.LiveItemModel;
import com.peldatia.snow.database.model.LiveModel;
import com.peldatia.snow.database.model.OpenLiveInfo;

import io.realm.Realm;
import io.realm.RealmResults;

class LiveRemover {

    public static void deleteAllOpenLiveInfo(Realm realm) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {

            @Override
            public void execute(Realm realm) {

                RealmResults<OpenLiveInfo> infos = realm.where(OpenLiveInfo.class).findAll();
                infos.deleteAllFromRealm();
            }
        });
    }

    /**
     * Opens no transaction of its own, so the caller must already be inside a Realm write
     * transaction. Every LiveModel row sharing this liveId is removed along with its items.
     */
    public static void removeLive(Realm realm, final LiveModel liveModel) {
        removeLiveAndItems(realm, liveModel.getLiveId());
    }

    /**
     * Deletes every item matching both the liveId and the storyId of the given model, which can be
     * more than one row. Needs the caller's write transaction.
     */
    public static void removeLiveItem(Realm realm, final LiveItemModel liveItemModel) {
        removeLiveItemByStory(realm, liveItemModel.getLiveId(), liveItemModel.getStoryId());
    }

    public static void removeLiveById(Realm realm, final String liveId) {
        removeLiveAndItems(realm, liveId);
    }

    public static void removeLivesByType(Realm realm, final LiveType type) {
        removeLivesAndItemsByType(realm, type);
    }

    /**
     * The flag only chooses who owns the transaction. True opens one here; false assumes the
     * caller is already in one, as the internal removal paths are.
     */
    public static void removeLiveItems(Realm realm, final String liveId, boolean isLiveCompleted) {
        if (isLiveCompleted) {
            RealmUtils.executeTransaction(realm, new Realm.Transaction() {

                @Override
                public void execute(Realm realm) {
                    removeLiveItemsByLiveId(realm, liveId);
                }
            });
        } else {
            removeLiveItemsByLiveId(realm, liveId);
        }
    }

    private static void removeLivesAndItemsByType(Realm realm, final LiveType type) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {

            @Override
            public void execute(Realm realm) {
                RealmResults<LiveModel> results = realm.where(LiveModel.class)
                        .equalTo("liveTypeCode", type.getCode())
                        .findAll();
                if (results != null) {
                    // Items are deleted per live before the lives themselves, because a LiveModel
                    // removed by deleteAllFromRealm can no longer be read for its liveId.
                    for (LiveModel liveModel : results) {
                        removeLiveItems(realm, liveModel.getLiveId(), false);
                    }
                    results.deleteAllFromRealm();
                }
            }
        });
    }

    private static void removeLiveItemsByLiveId(Realm realm, final String liveId) {
        RealmResults<LiveItemModel> results = realm.where(LiveItemModel.class)
                .equalTo("liveId", liveId)
                .findAll();
        if (results != null) {
            results.deleteAllFromRealm();
        }
    }

    private static void removeLiveAndItems(Realm realm, final String liveId) {
        RealmResults<LiveModel> results = realm.where(LiveModel.class)
                .equalTo("liveId", liveId)
                .findAll();
        if (results != null) {
            for (LiveModel liveModel : results) {
                removeLiveItems(realm, liveModel.getLiveId(), false);
            }
            results.deleteAllFromRealm();
        }
    }

    private static void removeLiveItemByStory(Realm realm, final String liveId, final String storyId) {
        RealmResults<LiveItemModel> results = realm.where(LiveItemModel.class)
                .equalTo("liveId", liveId)
                .equalTo("storyId", storyId)
                .findAll();
        results.deleteAllFromRealm();
    }
}
