/*
 * Read-only Realm queries over lives, their items, open-live info and geo open-live info; none of
 * them opens a transaction. Time windows compare stored values against the current epoch second,
 * computed as System.currentTimeMillis() / 1000 on each call, so the same query can match
 * differently later. Item sequences come back ordered by sortOrder ascending. Several lookups
 * first find an anchor item by liveId and storyId and then query relative to its sortOrder. A
 * missing anchor yields null or 0 rather than an empty result.
 */
package com.peldatia.snow.bdo.live;

import android.text.TextUtils;

import com.peldatia.snow.bdo.model.LiveType;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.model.GeoOpenLiveInfoModel;
import com.peldatia.snow.database.model.LiveItemModel;
import com.peldatia.snow.database.model.LiveModel;
import com.peldatia.snow.database.model.OpenLiveInfo;
import com.peldatia.snow.database.model.helper.StoryHelper;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

class LiveSelector {

    public static LiveModel findLive(Realm realm, final String liveId) {
        RealmQuery<LiveModel> query = realm.where(LiveModel.class).equalTo("liveId", liveId);
        return query.findFirst();
    }

    public static RealmResults<LiveModel> findLivesByType(Realm realm, final LiveType type) {
        return realm.where(LiveModel.class)
                .equalTo("liveTypeCode", type.getCode())
                .findAll();
    }

    /**
     * Both window bounds are inclusive: a live with startDatetime 100 and endDatetime 200 still
     * matches at second 200 but not at 201. Only lives whose allItemRead equals isLiveCompleted
     * are kept, highest sortOrder first.
     */
    public static RealmResults<LiveModel> findOngoingLivesByType(Realm realm, final LiveType type,
            boolean isLiveCompleted) {
        long nowInSecond = (System.currentTimeMillis() / 1000);
        return realm.where(LiveModel.class)
                .equalTo("liveTypeCode", type.getCode())
                .lessThanOrEqualTo("startDatetime", nowInSecond)
                .greaterThanOrEqualTo("endDatetime", nowInSecond)
                .equalTo("allItemRead", isLiveCompleted)
                .findAllSorted("sortOrder", Sort.DESCENDING);
    }

    public static RealmResults<LiveModel> findLivesByTypeAndSuperUser(Realm realm, final LiveType type,
            boolean isSuperUser) {
        long nowInSecond = (System.currentTimeMillis() / 1000);
        return realm.where(LiveModel.class)
                .equalTo("liveTypeCode", type.getCode())
                .equalTo("liveSuperUser", isSuperUser)
                .findAllSorted("sortOrder", Sort.DESCENDING);
    }

    public static RealmResults<LiveItemModel> findItemsByLiveId(Realm realm, final String liveId) {
        return realm.where(LiveItemModel.class)
                .equalTo("liveId", liveId)
                .findAllSorted("sortOrder");
    }

    /**
     * Returns the anchor item and every later one in the same live: with sortOrders 1 to 5 and the
     * story at 3, the result is 3, 4, 5. Returns null, not an empty result, when the story isn't
     * in this live.
     */
    public static RealmResults<LiveItemModel> findItemsFromStory(Realm realm, final String liveId,
            final String storyId) {
        LiveItemModel liveItemModel = realm.where(LiveItemModel.class)
                .equalTo("liveId", liveId)
                .equalTo("storyId", storyId)
                .findFirst();
        return liveItemModel == null ? null : realm.where(LiveItemModel.class)
                .equalTo("liveId", liveId)
                .greaterThanOrEqualTo("sortOrder", liveItemModel.getSortOrder())
                .findAllSorted("sortOrder");
    }

    /**
     * Uses the same anchor lookup as findItemsFromStory but a strict bound, so the anchor itself
     * is left out: sortOrders 1 to 5 with the story at 3 give 4, 5.
     */
    public static RealmResults<LiveItemModel> findItemsAfterStory(Realm realm, final String liveId,
            final String storyId) {
        LiveItemModel liveItemModel = realm.where(LiveItemModel.class)
                .equalTo("liveId", liveId)
                .equalTo("storyId", storyId)
                .findFirst();
        return liveItemModel == null ? null : realm.where(LiveItemModel.class)
                .equalTo("liveId", liveId)
                .greaterThan("sortOrder", liveItemModel.getSortOrder())
                .findAllSorted("sortOrder");
    }

    /**
     * Counts the set findItemsFromStory would return, narrowing Realm's long count to int. That
     * set includes the anchor, so the count is at least 1 when the story exists, and 0 means the
     * story isn't in this live.
     */
    public static int countItemsFromStory(Realm realm, final String liveId,
            final String storyId) {
        LiveItemModel liveItemModel = realm.where(LiveItemModel.class)
                .equalTo("liveId", liveId)
                .equalTo("storyId", storyId)
                .findFirst();
        return liveItemModel == null ? 0 : ((Number)realm.where(LiveItemModel.class)
                .equalTo("liveId", liveId)
                .greaterThanOrEqualTo("sortOrder", liveItemModel.getSortOrder())
                .count()).intValue();
    }

    /**
     * Returns null when the live has no items; otherwise returns the item with the highest
     * sortOrder.
     */
    public static LiveItemModel findLastItem(Realm realm, final String liveId) {
        RealmResults<LiveItemModel> results = realm.where(LiveItemModel.class)
                .equalTo("liveId", liveId)
                .findAllSorted("sortOrder");
        final int size = results.size();
        return size > 0 ? results.last() : null;
    }

    /**
     * With foregroundPolicy, items whose registered value is not above
     * StoryHelper.getRetentionCutoff() are ignored, so the result can be null even when the live
     * has items.
     */
    public static LiveItemModel findFirstItem(Realm realm, final String liveId, boolean foregroundPolicy) {
        RealmQuery<LiveItemModel> realmQuery = realm.where(LiveItemModel.class)
                .equalTo("liveId", liveId);
        if (foregroundPolicy) {
            realmQuery = realmQuery.greaterThan("registered", StoryHelper.getRetentionCutoff());
        }

        RealmResults<LiveItemModel> results = realmQuery.findAllSorted("sortOrder");
        final int size = results.size();
        return size > 0 ? results.first() : null;
    }

    public static LiveItemModel findItemByStoryId(Realm realm, final String id) {
        RealmQuery<LiveItemModel> query = realm.where(LiveItemModel.class).equalTo("storyId", id);
        return query.findFirst();
    }

    /**
     * The bound is inclusive only for order below 1. So order 0, which
     * LiveUpsertor.resetReadProgress stores as the read position, can still return an item at
     * sortOrder 0, while order 3 starts after 3.
     */
    public static LiveItemModel findNextItemSkippingStory(Realm realm, final String liveId, int order,
            final String skipStoryId, boolean foregroundPolicy) {
        RealmQuery<LiveItemModel> realmQuery = realm.where(LiveItemModel.class)
                .equalTo("liveId", liveId);
        if (order < 1) {
            realmQuery = realmQuery.greaterThanOrEqualTo("sortOrder", order);
        } else {
            realmQuery = realmQuery.greaterThan("sortOrder", order);
        }
        if (foregroundPolicy) {
            realmQuery = realmQuery.greaterThan("registered", StoryHelper.getRetentionCutoff());
        }

        RealmResults<LiveItemModel> itemResults = realmQuery.findAllSorted("sortOrder");
        // i counts the leading items skipped because they match skipStoryId; since the loop
        // returns at the first non-match, itemResults.get(i) is the current element. Example:
        // candidates at 4, 5, 6 with the skipped story at 4 give the item at 5. Returns null when
        // there are no candidates or every candidate is skipped.
        int i = 0;
        for (LiveItemModel liveItemModel : itemResults) {
            if (!TextUtils.isEmpty(skipStoryId) && skipStoryId.equals(liveItemModel.getStoryId())) {
                ++i;
                continue;
            } else {
                return itemResults.get(i);
            }
        }

        return null;
    }

    /**
     * A story with no item reports NOT_TRIED's code. When several items share the storyId, the
     * first one found decides.
     */
    public static int getDownloadStatusByStoryId(Realm realm, final String storyId) {
        LiveItemModel liveItemModel = realm.where(LiveItemModel.class)
                .equalTo("storyId", storyId)
                .findFirst();
        return liveItemModel != null ? liveItemModel.getDownloadStatus()
                : DataModelConstants.DownloadStatus.NOT_TRIED.getCode();
    }

    /**
     * Only endDatetime is checked, so entries that have not started yet still count as active;
     * highest sortOrder first.
     */
    public static RealmResults<OpenLiveInfo> findActiveOpenLiveInfos(Realm realm) {
        long nowInSecond = (System.currentTimeMillis() / 1000);
        return realm.where(OpenLiveInfo.class)
                .greaterThanOrEqualTo("endDatetime", nowInSecond)
                .findAllSorted("sortOrder", Sort.DESCENDING);
    }

    public static OpenLiveInfo findActiveOpenLiveInfo(Realm realm, String liveId) {
        long nowInSecond = (System.currentTimeMillis() / 1000);
        return realm.where(OpenLiveInfo.class)
                .equalTo("liveId", liveId)
                .greaterThanOrEqualTo("endDatetime", nowInSecond)
                .findFirst();
    }

    public static RealmResults<GeoOpenLiveInfoModel> findActiveGeoOpenLiveInfos(Realm realm) {
        long nowInSecond = (System.currentTimeMillis() / 1000);
        return realm.where(GeoOpenLiveInfoModel.class)
                .greaterThanOrEqualTo("endDatetime", nowInSecond)
                .findAllSorted("sortOrder", Sort.DESCENDING);
    }

}
