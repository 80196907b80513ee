/*
 * Provides a static layer over the Realm-stored lives, their items and open-live info. Read
 * queries go through LiveSelector and writes go through LiveUpsertor and LiveRemover, many of them
 * wrapped in RealmUtils transactions. Network work runs as RealmRunnable tasks on
 * RealmHandlerPoolManager pools: each task calls LiveApiHelper, writes the result into Realm, then
 * notifies a listener or posts a LiveListChangeEvent on the BusProvider bus. Live lists arrive
 * through fetchLiveList, which stores every live as PAST, or through syncLives for a given
 * LiveType; both reconcile the server list with the stored rows. refreshLives then syncs the
 * stories of chosen lives and queues their media downloads. Later calls read back the per-live
 * flags written here: updated, allItemRead, last-read story and order, marked times and
 * super-user.
 */
package com.peldatia.snow.bdo.live;

import android.text.TextUtils;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.object.model.identifier.LiveIdentifier;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.bdo.model.LiveSyncType;
import com.peldatia.snow.bdo.model.LiveType;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.RealmHandlerPoolManager;
import com.peldatia.snow.database.RealmRunnable;
import com.peldatia.snow.database.model.GeoOpenLiveInfoModel;
import com.peldatia.snow.database.model.LiveItemModel;
import com.peldatia.snow.database.model.LiveModel;
import com.peldatia.snow.database.model.OpenLiveInfo;
import com.peldatia.snow.database.model.helper.LiveHelper;
import com.peldatia.snow.database.model.helper.StoryHelper;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.network.MediaDownloadService;
import com.peldatia.snow.network.api.LiveApiHelper;
import com.peldatia.snow.object.event.broadcast.LiveListChangeEvent;
import com.peldatia.snow.object.request.LiveList;
import com.peldatia.snow.object.response.LiveListItemContainer;
import com.peldatia.snow.object.response.LiveListResponse;
import com.peldatia.snow.object.response.LiveStoryLikeCountListResponse;
import com.peldatia.snow.object.response.LiveStoryLikeCountResponse;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.functions.Func1;

/**
 * Live story business object
 */
public class LiveBO {

    /**
     * True only for a non-null live whose type code is PAST and whose super-user flag is false. A
     * live that syncLives stored as PAST has that flag set by applyLiveType, so this returns false
     * for it while hasPastLive returns true.
     */
    public static boolean isPastLive(LiveModel liveModel) {
        return liveModel != null && liveModel.getLiveTypeCode() == LiveType.PAST.getCode() && !liveModel.isLiveSuperUser();
    }

    /**
     * A live that is not found gives null, which isPastLive turns into false.
     */
    public static boolean isPastLiveById(Realm realm, String liveId) {
        return isPastLive(LiveSelector.findLive(realm, liveId));
    }

    /**
     * Unlike isPastLive, this ignores the super-user flag, so any stored PAST live counts. An
     * empty or null id returns false before the database is queried.
     */
    public static boolean hasPastLive(Realm realm, String liveId) {
        if (StringUtils.isEmpty(liveId)) {
            return false;
        }
        LiveModel live = LiveSelector.findLive(realm, liveId);
        if(live != null && live.getLiveTypeCode() == LiveType.PAST.getCode()){
            return true;
        }
        return false;
    }

    public static boolean hasOpenLiveInfo(Realm realm, String liveId) {
        // The lookup must find a row and that row must also pass its own isValid check; either
        // failure yields false.
        OpenLiveInfo openLiveInfo = LiveSelector.findActiveOpenLiveInfo(realm, liveId);
        return openLiveInfo != null && openLiveInfo.isValid();
    }

    /********************************************************************************
     * LiveSelector
     ********************************************************************************/
    public static RealmResults<OpenLiveInfo> findOpenLiveInfos(Realm realm) {
        // Filtering of "active" rows is left to LiveSelector; findOpenLiveInfo below queries the
        // table directly instead.
        return LiveSelector.findActiveOpenLiveInfos(realm);
    }

    public static OpenLiveInfo findOpenLiveInfo(Realm realm, String liveId) {
        // Returns the first OpenLiveInfo whose liveId matches, or null, without the LiveSelector
        // filtering used by findOpenLiveInfos and hasOpenLiveInfo.
        return realm.where(OpenLiveInfo.class).equalTo("liveId", liveId).findFirst();
    }

    public static OpenLiveInfo findOpenLiveInfoByUserSeq(Realm realm, long liveUserSeq) {
        // If several rows share the same user sequence, only the first match is returned.
        return realm.where(OpenLiveInfo.class)
                .equalTo("liveUserSeq", liveUserSeq)
                .findFirst();
    }


    public static RealmResults<GeoOpenLiveInfoModel> findGeoOpenLiveInfos(Realm realm) {
        return LiveSelector.findActiveGeoOpenLiveInfos(realm);
    }

    public static RealmResults<LiveModel> findPastLives(Realm realm) {
        return LiveSelector.findLivesByTypeAndSuperUser(realm, LiveType.PAST, true);
    }

    public static List<LiveModel> listLivesByType(Realm realm, LiveType liveType) {
        // Concatenating both query results into one ArrayList gives callers a single list in
        // unread-then-read order. The elements are still the objects held by the RealmResults, so
        // they belong to this realm.
        List<LiveModel> result = new ArrayList<>();
        // Lives with unread items are listed first, then lives whose items are all read (allItemRead).
        RealmResults<LiveModel> unreadLives = LiveSelector.findOngoingLivesByType(realm, liveType, false);
        RealmResults<LiveModel> readLives = LiveSelector.findOngoingLivesByType(realm, liveType, true);
        result.addAll(unreadLives);
        result.addAll(readLives);
        return result;
    }
    /**
     * Builds a liveId-keyed map through CollectionUtils.toMap. saveLiveList uses it to snapshot
     * the stored PAST lives before reconciling them against the server list.
     */
    private static Map<String, LiveModel> mapByLiveId(List<LiveModel> liveModels) {
        return CollectionUtils.toMap(liveModels, new CollectionUtils.Function<String, LiveModel>() {
            @Override
            public String apply(LiveModel liveModel) {
                return liveModel.getLiveId();
            }
        });
    }
    public static LiveModel findLiveModel(Realm realm, String liveId) {
        // Direct query returning the first LiveModel with this liveId, or null when none is
        // stored.
        return realm.where(LiveModel.class).equalTo("liveId", liveId).findFirst();
    }
    public static RealmResults<LiveItemModel> listLiveItems(Realm realm, String liveId) {
        return LiveSelector.findItemsByLiveId(realm, liveId);
    }

    public static LiveItemModel findFirstLiveItem(Realm realm, String storyId) {
        return LiveSelector.findItemByStoryId(realm, storyId);
    }

    public static LiveItemModel findLiveItem(Realm realm, String liveId, int lastReadItemOrder, String lastReadStoryId, boolean isLiveExpired) {
        // The reading position (last read order and story id) and the expiry flag are passed
        // through unchanged. syncLiveItems makes the same selector call to decide whether anything
        // is left to read.
        return LiveSelector.findNextItemSkippingStory(realm, liveId, lastReadItemOrder, lastReadStoryId, isLiveExpired);
    }

    public static LiveItemModel findLiveItemFlagged(Realm realm, String liveId, boolean isExpired) {
        return LiveSelector.findFirstItem(realm, liveId, isExpired);
    }

    public static RealmResults<LiveItemModel> findLiveItems(Realm realm, String liveId, String lastReadStoryId) {
        return LiveSelector.findItemsFromStory(realm, liveId, lastReadStoryId);
    }

    public static RealmResults<LiveItemModel> findLiveItemsOfLive(Realm realm, String liveId, String lastReadStoryId) {
        return LiveSelector.findItemsAfterStory(realm, liveId, lastReadStoryId);
    }

    public static void resetLiveUpserts(Realm realm){
        // Works on the same sub-text flag that markLastReadItem sets to true and applyLiveType
        // sets to false on every synced live.
        LiveUpsertor.clearSubTextFlags(realm);
    }

    public static int countUnreadItems(Realm realm, String liveId, String lastReadStoryId) {
        return LiveSelector.countItemsFromStory(realm, liveId, lastReadStoryId);
    }

    public static DataModelConstants.DownloadStatus getDownloadStatus(Realm realm, String storyId) {
        // No fallback is applied here, so whatever DownloadStatus.valueOf does with an unexpected
        // stored value reaches the caller.
        return DataModelConstants.DownloadStatus.valueOf(LiveSelector.getDownloadStatusByStoryId(realm, storyId));
    }


    /********************************************************************************
     * LiveUpsertor
     ********************************************************************************/
    public static void saveOpenLiveInfos(final Realm realm, final List<OpenLiveInfo> openLiveInfos) {
        // Replaces the open-live info wholesale within one transaction: every existing row is
        // cleared, then each given entry is upserted. A null or empty list therefore leaves the
        // table empty rather than unchanged.
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm transactionRealm) {
                // Clearing first is what makes entries that are absent from the new list
                // disappear; the upserts alone would keep them.
                LiveBO.clearLives(transactionRealm);
                if (CollectionUtils.isNotEmpty(openLiveInfos)) {
                    for (OpenLiveInfo openLiveInfo : openLiveInfos) {
                        LiveUpsertor.upsertOpenLiveInfo(realm, openLiveInfo);
                    }
                }
            }
        });
    }

    public static void saveGeoOpenLiveInfos(Realm realm, final List<GeoOpenLiveInfoModel> geoOpenLiveInfoModels) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // insertOrUpdate adds or overwrites rows but never removes rows missing from the
                // list. A full replacement needs deleteGeoOpenLiveInfos first.
                realm.insertOrUpdate(geoOpenLiveInfoModels);
            }
        });
    }

    public static void deleteGeoOpenLiveInfos(Realm realm) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Selects every GeoOpenLiveInfoModel row with no filter, so the whole table is
                // emptied.
                RealmResults<GeoOpenLiveInfoModel> results =
                        realm.where(GeoOpenLiveInfoModel.class)
                                .findAll();
                results.deleteAllFromRealm();
            }
        });
    }

    public static void clearLives(Realm realm) {
        // Only OpenLiveInfo rows are removed here; LiveModel and LiveItemModel rows are left as
        // they are.
        LiveRemover.deleteAllOpenLiveInfo(realm);
    }

    public static void updateLiveFlag(Realm realm, String liveId, boolean isSync) {
        // The isSync argument is forwarded as the show-live-story-send-message value for this
        // live.
        LiveUpsertor.setShowLiveStorySendMessage(realm, liveId, isSync);
    }

    public static void markLastReadItem(Realm realm, String liveId, String storyId) {
        // Both the live's last item and the item for the story must exist, otherwise nothing is
        // written. markAsRead calls this inside its own transaction.
        LiveItemModel lastItem = LiveSelector.findLastItem(realm, liveId);
        LiveItemModel item = LiveSelector.findItemByStoryId(realm, storyId);
        if (lastItem == null || item == null) {
            return;
        }
        // The sub-text flag is set before any other write, for every call that gets past the null
        // check.
        LiveUpsertor.setSubTextFlag(realm, liveId, true);
        // Compares sort orders, not story ids. With items ordered 1 to 5, marking the item at
        // order 5 sets allItemRead true, while marking order 3 only moves the last-read pointer.
        // Order 3 does not reset allItemRead to false.
        if (lastItem.getSortOrder() == item.getSortOrder()) {
            LiveUpsertor.setAllItemRead(realm, liveId, true);
        }
        // The pointer stores the story id and sort order of the item actually read, so
        // downloadLiveMedia and the next-item lookups resume from it.
        LiveUpsertor.updateLastRead(realm, liveId, item.getStoryId(), item.getSortOrder());
    }

    public static void updateDownloadStatus(Realm realm, final String storyId, final DataModelConstants.DownloadStatus downloadStatus) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Applies the status to items matching this story id through
                // setItemsDownloadStatus, inside a single transaction.
                LiveUpsertor.setItemsDownloadStatus(realm, storyId, downloadStatus);
            }
        });

    }

    public static void updateDownloadStatuses(Realm realm, final List<String> liveIds, final DataModelConstants.DownloadStatus downloadStatus) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // All lives are processed in one transaction. For each item of each live, the
                // status is applied by that item's story id.
                for (String liveId : liveIds) {
                    for (LiveItemModel liveItemModel : LiveSelector.findItemsByLiveId(realm, liveId)) {
                        LiveUpsertor.setItemsDownloadStatus(realm, liveItemModel.getStoryId(), downloadStatus);
                    }
                }
            }
        });

    }

    public static void updateStoryDownloadStatus(Realm realm, final String liveId, final DataModelConstants.DownloadStatus downloadStatus) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Each item's story id is handed to updateDownloadStatus. Every item's change
                // therefore goes through that method's own RealmUtils.executeTransaction call,
                // made from within this transaction.
                RealmResults<LiveItemModel> liveItemModels = LiveSelector.findItemsByLiveId(realm, liveId);
                for (LiveItemModel liveItemModel : liveItemModels) {
                    LiveBO.updateDownloadStatus(realm, liveItemModel.getStoryId(), downloadStatus);
                }

            }
        });

    }

    public static void resetDownloadingStatus(Realm realm) {
        // Rewrites every DOWNLOADING status to FAIL and leaves all other statuses as they are.
        LiveUpsertor.replaceDownloadStatus(realm, DataModelConstants.DownloadStatus.DOWNLOADING, DataModelConstants.DownloadStatus.FAIL);
    }

    /********************************************************************************
     * Sync, Fetch
     ********************************************************************************/
    public static void fetchLiveList(final SimpleListenerOnUiThread<List<LiveModel>> listener) {
        // The API call and the save both run synchronously on a default-pool thread with that
        // task's Realm. Any exception from either step goes to listener.onError. The plain
        // onSuccess and onError methods are called here, not the UiThread variants used by the
        // like-count fetches, and a null listener is simply skipped.
        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                try {
                    List<LiveModel> liveList = LiveApiHelper.getApi().getLiveList();
                    final List<LiveModel> liveModels = saveLiveList(realm, liveList);
                    if (listener != null) {
                        listener.onSuccess(liveModels);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            }
        });
    }

    /**
     * In one transaction this carries local-only values from stored copies and fills missing short
     * names. It then tags every server live as PAST, removes stored non-super-user PAST lives the
     * server no longer lists, and upserts the rest. Example: stored PAST {A, B} with B a
     * super-user live and server [A, C] keeps B. Stored {A, D} with server [A] removes D.
     */
    private static List<LiveModel> saveLiveList(final Realm realm, final List<LiveModel> liveModels) {
        final List<LiveModel> upsertedList = new ArrayList<>();
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The snapshot is taken before any write, so the removal loop compares the server
                // ids against the PAST lives as they were before this sync.
                Map<String, LiveModel> liveMap = mapByLiveId(LiveSelector.findLivesByType(realm, LiveType.PAST));
                Set<String> liveIdsFromServer = new HashSet<>();
                for (LiveModel liveModel : liveModels) {
                    // When a stored copy exists, its first-downloaded time and super-user flag are
                    // copied onto the server object. This way the upsert does not overwrite them
                    // with whatever the server object holds.
                    LiveModel liveModelStored = LiveSelector.findLive(realm, liveModel.getLiveId());

                    if (liveModelStored != null) {
                        liveModel.setFirstDownloadedTimeMillis(liveModelStored.getFirstDownloadedTimeMillis());
                        liveModel.setLiveSuperUser(liveModelStored.isLiveSuperUser());
                    }

                    // Falls back to the full name when the server sends no short name; syncLives
                    // applies the same rule.
                    if (StringUtils.isEmpty(liveModel.getLiveShortName())) {
                        liveModel.setLiveShortName(liveModel.getLiveName());
                    }
                    liveIdsFromServer.add(liveModel.getLiveId());
                    upsertedList.add(liveModel);
                    // Every live from this endpoint is saved as PAST, whatever type code it
                    // arrived with.
                    liveModel.setLiveTypeCode(LiveType.PAST.getCode());
                }

                // Only lives in the pre-sync PAST snapshot are candidates for removal, so lives of
                // other types are never deleted here.
                for (LiveModel liveModel : liveMap.values()) {
                    if (!liveModel.isLiveSuperUser()) {//super-user lives are kept
                        String liveId = liveModel.getLiveId();
                        if (!liveIdsFromServer.contains(liveId)) {
                            LiveRemover.removeLiveById(realm, liveId);
                        }
                    }
                }

                // upsert after removal.
                LiveUpsertor.upsertLives(realm, upsertedList);
            }
        });

        // Returns the input list itself. Its elements are the same objects added to upsertedList,
        // already modified with the carried-over values and the PAST type.
        return liveModels;
    }

    public static void removeLivesByType(Realm realm, LiveType liveType) {
        LiveRemover.removeLivesByType(realm, liveType);
    }

    public static void removeLive(Realm realm, String liveId) {
        LiveRemover.removeLiveById(realm, liveId);
    }

    /**
     * Reconciles the stored lives of one type with the server list. A null or empty list removes
     * every stored live of that type. Otherwise existing lives are updated while keeping local
     * flags, new lives are inserted, and stored lives the server no longer lists are removed.
     * Lives with new content are counted, and for ONGOING the count is added to the live-updated
     * counter in CommonInfoSharedPref.
     */
    public static void syncLives(Realm realm, final List<LiveModel> liveModels, final LiveType liveType) {
        if (liveModels == null || liveModels.isEmpty()) {
            removeLivesByType(realm, liveType);
            return;
        }

        // liveMap holds the stored lives and liveModelMap the server lives, both keyed by liveId.
        // A liveId repeated in the server list keeps only its last entry.
        final Map<String, LiveModel> liveMap = new HashMap<>();
        final Map<String, LiveModel> liveModelMap = new HashMap<>();
        List<LiveModel> liveModelList = LiveSelector.findLivesByType(realm, liveType);
        for (LiveModel model : liveModelList) {
            liveMap.put(model.getLiveId(), model);
        }

        for (LiveModel server : liveModels) {
            // Tagging happens before the transaction, so both the update and insert branches write
            // the requested type, a cleared sub-text flag and the PAST-based super-user flag.
            applyLiveType(server, liveType);
            liveModelMap.put(server.getLiveId(), server);
        }
        int liveUpdatePing = RealmUtils.executeAndGet(realm, new Func1<Realm, Integer>() {
            @Override
            public Integer call(Realm r) {
                int result=0;
                for (LiveModel server : liveModelMap.values()) {
                    if (liveMap.containsKey(server.getLiveId())) {
                        // If either the exposed time or the published time differs from the stored
                        // value, markChangedTimes is called before the update.
                        if (liveMap.get(server.getLiveId()).getExposedTime() != server.getExposedTime() || liveMap.get(server.getLiveId()).getPublishedTime() != server.getPublishedTime()) {
                            LiveUpsertor.markChangedTimes(r, server);
                        }

                        // New content means the server's last-added time grew. The count skips a
                        // live only when its open type is 2, it is expired and its last-added time
                        // is not newer than StoryHelper's cutoff. Example: open type 1 and expired
                        // still counts, as does open type 2 and not expired.
                        if (server.getLastAddedTime() > liveMap.get(server.getLiveId()).getLastAddedTime()) {
                            if (server.getOpenType() != 2 || !server.isExpire() || StoryHelper.isNewerThanCutoff(server.getLastAddedTime())) {
                                result++;
                            }
                            // Both branches end with updated true: a stored false is replaced by
                            // true, and a stored true is copied. Example: stored last-added 100,
                            // server 200, stored flag false gives updated true.
                            if (!liveMap.get(server.getLiveId()).isUpdated()) {//If already updated, don't change.
                                server.setUpdated(true);
                            } else {
                                server.setUpdated(liveMap.get(server.getLiveId()).isUpdated());
                            }
                        } else {
                            // Without newer content the stored flag is kept, so a server sync
                            // never clears it; markAsRead does that through clearUpdated.
                            server.setUpdated(liveMap.get(server.getLiveId()).isUpdated());
                        }
                        if (!TextUtils.isEmpty(server.getViewCount())) {
                            server.setViewCount(server.getViewCount());
                        }
                        // Same short-name fallback as in saveLiveList.
                        if (TextUtils.isEmpty(server.getLiveShortName())) {
                            server.setLiveShortName(server.getLiveName());
                        }

                        // The coach-mark flag is copied from the stored live so that updateLive
                        // does not reset it with the server's value.
                        server.setShowLiveCoachMark(liveMap.get(server.getLiveId()).isShowLiveCoachMark());
                        // Existing lives go through updateLive, while new ones below go through
                        // upsertLive.
                        LiveUpsertor.updateLive(r, server);

                    } else {
                        // New lives are counted under the same open-type, expiry and cutoff rule,
                        // and are always marked updated.
                        if (server.getOpenType() != 2 || !server.isExpire() || StoryHelper.isNewerThanCutoff(server.getLastAddedTime())) {
                            result++;
                        }
                        server.setUpdated(true);
                        if (TextUtils.isEmpty(server.getLiveShortName())) {
                            server.setLiveShortName(server.getLiveName());
                        }
                        LiveUpsertor.upsertLive(r, server);
                    }
                }
                // Because liveMap came from a query by this type, only stored lives of this type
                // can be removed here.
                for (LiveModel client : liveMap.values()) {
                    if (!liveModelMap.containsKey(client.getLiveId())) {
                        LiveRemover.removeLive(r, client);
                    }
                }
                return result;
            }
        });

        // Only ONGOING syncs feed the counter. Example: three server lives with two counted adds
        // 2; a PAST sync adds nothing even when lives are counted.
        if(liveUpdatePing>0 && liveType == LiveType.ONGOING){
            CommonInfoSharedPref.getPrefs().incrementLiveUpdated(liveUpdatePing);
        }
    }

    private static void applyLiveType(LiveModel server, LiveType liveType) {
        // The type code, sub-text flag and super-user flag are overwritten on every synced live.
        // The super-user flag is true exactly when the type is PAST.
        server.setLiveTypeCode(liveType.getCode());
        server.setSubTextFlag(false);
        server.setLiveSuperUser(liveType == LiveType.PAST);
    }

    public static void requestScreenShot(final String storyId) {
        // Finds the live through the first item stored for the story and marks that story's items
        // SCREEN_SHOT_PENDING before notifying the server. If no item is found, nothing is written
        // or sent.
        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                try {
                    LiveItemModel liveItem = findFirstLiveItem(realm, storyId);
                    if (liveItem != null) {
                        final String liveId = liveItem.getLiveId();
                        LiveUpsertor.setItemsScreenshotStatus(realm, liveId, storyId, DataModelConstants.ScreenShotStatus.SCREEN_SHOT_PENDING);
                        LiveApiHelper.notifyScreenShot(liveId, storyId, new SimpleListener<BaseObject>() {
                            @Override
                            public void onSuccess(BaseObject response) {
                                // The success write runs as a fresh RealmRunnable on the default
                                // pool instead of reusing the outer task's realm. On an error
                                // callback nothing is written, so the items stay
                                // SCREEN_SHOT_PENDING.
                                RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
                                    @Override
                                    public void run(Realm realm) {
                                        LiveUpsertor.setItemsScreenshotStatus(realm, liveId, storyId, DataModelConstants.ScreenShotStatus.SCREEN_SHOT);
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable error) {

                            }
                        });
                    }
                } catch (Exception e) {
                    //no need to handle.
                }
            }
        });
    }

    //fetch story like count
    public static void fetchStoryLikeCount(final String liveId,final String storyId,final int likeCount,final int localLikeCount,final SimpleListenerOnUiThread<LiveStoryLikeCountResponse> listener) {
        // Sends the caller's like count and stores the larger of the server count and the local
        // count, but only when the response belongs to the requested live. On a liveId mismatch
        // nothing is stored and the listener is not called at all.
        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                try {
                    LiveStoryLikeCountResponse liveStoryLikeCountResponse = LiveApiHelper.getStoryLikeCount(liveId,storyId,likeCount);
                    if(StringUtils.isEqual(liveId,liveStoryLikeCountResponse.getLiveId())) {
                        // Keeps the higher of the two counts. Example: server 12 and local 15
                        // stores 15, while server 20 and local 15 stores 20. The listener still
                        // receives the raw server response.
                        int registeredLikeCount = liveStoryLikeCountResponse.getLikeCount()>localLikeCount?liveStoryLikeCountResponse.getLikeCount():localLikeCount;
                        LiveUpsertor.setItemLikeCount(realm,liveStoryLikeCountResponse.getLiveId(),liveStoryLikeCountResponse.getStoryId(),registeredLikeCount);
                        if (listener != null) {
                            listener.onSuccessUiThread(liveStoryLikeCountResponse);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onErrorUiThread(e);
                    }
                }
            }
        });
    }

    //fetch story like counts
    public static void fetchStoryLikeCounts(final String liveId,final SimpleListenerOnUiThread<LiveStoryLikeCountListResponse> listener) {
        // Unlike fetchStoryLikeCount, the whole list is passed to updateLikeCounts as returned,
        // with no comparison against local counts.
        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                try {
                    LiveStoryLikeCountListResponse liveStoryLikeCountListResponse = LiveApiHelper.getStoryLikeCounts(liveId);
                    LiveUpsertor.updateLikeCounts(realm, liveId, liveStoryLikeCountListResponse.getLiveLikeCountList());
                    if (listener != null) {
                        listener.onSuccessUiThread(liveStoryLikeCountListResponse);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onErrorUiThread(e);
                    }
                }
            }
        });
    }

    public static void markAsRead(final String liveId,final String storyId) {
        // A transaction updates local read state first. A list-change event is then posted for
        // lives that are not PAST, and the server is told. Server success promotes the item from
        // READ_PENDING to READ, while an error leaves it pending. Any exception in this task is
        // swallowed.
        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                try {
                    RealmUtils.executeTransaction(realm, new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // clearUpdated runs before the existence checks, so the live's updated
                            // flag is cleared even when the early return below is taken.
                            LiveUpsertor.clearUpdated(realm, liveId);
                            LiveModel liveModel = LiveBO.findLiveModel(realm, liveId);
                            LiveItemModel itemModel =LiveSelector.findItemByStoryId(realm, storyId);
                            // Returns early only when the live or item is missing, or when the
                            // item is already READ and the live is already all read. Example: an
                            // item that is READ but whose live is not all read is marked again and
                            // set back to READ_PENDING.
                            if(liveModel ==null || itemModel==null|| (itemModel.getReadStatus() == DataModelConstants.ReadStatus.READ.getCode() && liveModel.isAllItemRead())){
                                return;
                            }

                            LiveBO.markLastReadItem(realm, liveId, storyId);
                            // Marking read also resets the story's remaining play time to 0.
                            LiveUpsertor.setRemainingPlayTime(realm, liveId, storyId, 0);
                            LiveUpsertor.setItemsReadStatus(realm, liveId, storyId, DataModelConstants.ReadStatus.READ_PENDING);
                        }
                    });
                    // hasPastLive ignores the super-user flag, so no event is posted for any
                    // stored PAST live. The event is still posted when the transaction returned
                    // early.
                    if(!LiveBO.hasPastLive(realm,liveId)){
                        BusProvider.getInstance().post(LiveListChangeEvent.builder().success(true).needAPIcall(false).build());
                    }

                    // The server call is made even when the transaction returned early; only the
                    // success path writes READ.
                    LiveApiHelper.markRead(liveId, storyId, new SimpleListener<BaseObject>() {
                        @Override
                        public void onSuccess(BaseObject response) {
                            RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
                                @Override
                                public void run(Realm realm) {
                                    RealmUtils.executeTransaction(realm, new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            LiveUpsertor.setItemsReadStatus(realm, liveId, storyId, DataModelConstants.ReadStatus.READ);
                                        }
                                    });
                                }
                            });

                        }

                        @Override
                        public void onError(Throwable error) {

                        }
                    });
                } catch (Exception e) {
                    //no need to handle.
                }
            }
        });
    }

    public static void refreshLives(final List<String> liveIds, final boolean remoteSync, final boolean localDownload) {
        // Both steps run in order on the quaternary pool with one Realm. Remote sync comes first
        // so that a download in the same call sees the freshly synced items and read positions.
        RealmHandlerPoolManager.getQuaternaryPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                if (remoteSync) {
                    syncLiveStories(realm, liveIds);
                }
                if (localDownload) {
                    downloadLiveMedia(realm, liveIds);
                }
            }
        });
    }

    private static void syncLiveStories(Realm realm, List<String> liveIds) {
        // Builds request entries only for stored lives for which LiveHelper.isFilteredOut returns
        // true. With nothing to request, neither a network call nor an event happens.
        List<LiveList> lives = new ArrayList<>();

        for (String liveId : liveIds) {
            LiveModel live = findLiveModel(realm, liveId);
            if (live != null) {
                LiveItemModel first = LiveSelector.findFirstItem(realm, live.getLiveId(), live.isExpire());
                if (LiveHelper.isFilteredOut(live, first)) {
                    if (first != null) {
                        // A live that has a first item is requested only when it carries a marked
                        // time. Example: marked exposed 0 and published 0 is skipped, while
                        // exposed 500 and published 0 is sent with those two values.
                        long marked_exposed = live.getMarkedExposedTime(), marked_published = live.getMarkedPublishedTime();
                        if (marked_exposed == 0 && marked_published == 0) {
                            //skip if nothing is marked
                            continue;
                        }
                        lives.add(LiveList.builder()
                                .liveId(live.getLiveId())
                                .publishedTime(marked_published)
                                .exposedTime(marked_exposed)
                                .build());

                    } else {
                        // A live without a first item is always requested, with both times 0.
                        lives.add(LiveList.builder()
                                .liveId(live.getLiveId())
                                .publishedTime(0)
                                .exposedTime(0)
                                .build());
                    }
                }
            }
        }

        if (!lives.isEmpty()) {
            try {
                // The fetch is synchronous on this pool thread, and all containers are applied in
                // one executeAndGet call. An exception from either step is caught below and
                // reported as a failed list change.
                final LiveListResponse response = LiveApiHelper.fetchLiveStories(lives);
                boolean updated = RealmUtils.executeAndGet(realm, new Func1<Realm, Boolean>() {
                    @Override
                    public Boolean call(Realm realm) {
                        boolean updated = false;
                        for (LiveListItemContainer container : response.getLiveStories()) {
                            LiveSyncType syncType = LiveSyncType.find(container.getSyncType());
                            // The PAST check is made before any item writes for this container and
                            // is passed on so new items are prepared with the matching play-time
                            // rules.
                            boolean isPastLive = isPastLiveById(realm, container.getLiveId());
                            if (LiveSyncType.FULLSYNC == syncType) {
                                // FULLSYNC reconciles the items with read-progress recalculation
                                // enabled and marks the list as updated.
                                syncLiveItems(realm, container.getLiveId(), container.getLiveStories(), true,isPastLive);
                                updated = true;
                            } else if (LiveSyncType.DELTA == syncType) {
                                //insert to db
                                saveLiveItems(realm, container.getLiveStories(),isPastLive);
                                // DELTA only adds or overwrites items and clears allItemRead; it
                                // does not set updated, so a response with only DELTA containers
                                // posts no event.
                                LiveUpsertor.setAllItemRead(realm, container.getLiveId(), false);
                            } else if (LiveSyncType.INIT == syncType) {
                                // INIT resets the read progress before reconciling, and
                                // syncLiveItems is called with read recalculation off, so the
                                // reset progress is kept.
                                LiveUpsertor.resetReadProgress(realm, container.getLiveId());
                                LiveUpsertor.setAllItemRead(realm, container.getLiveId(), false);
                                // An INIT with no stories removes the live. syncLiveItems still
                                // runs afterwards and takes its empty-list path, which removes the
                                // live's items.
                                if (container.getLiveStories() == null || container.getLiveStories().isEmpty()) {
                                    LiveBO.removeLive(realm, container.getLiveId());
                                }
                                syncLiveItems(realm, container.getLiveId(), container.getLiveStories(), false,isPastLive);
                                updated = true;
                            }
                            // Runs for every container, including an unrecognised sync type, which
                            // gets this reset and nothing else.
                            LiveUpsertor.resetExposedAndPublishedTimes(realm, container.getLiveId());
                        }
                        return updated;
                    }
                });
                //post a LiveListChangeEvent so that the list reloads
                if (updated) {
                    // An event is posted only when at least one FULLSYNC or INIT container was
                    // applied.
                    BusProvider.getInstance().post(LiveListChangeEvent.builder().success(true).needAPIcall(false).build());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Failures are reported with success false, so listeners can tell them apart from
                // the successful reload above.
                BusProvider.getInstance().post(LiveListChangeEvent.builder().success(false).needAPIcall(false).build());

            }
        }
    }

    private static void saveLiveItems(Realm realm, List<LiveItemModel> liveItemModels,boolean isPastStory) {
        // Each item is prepared with the PAST-dependent play-time rules and then upserted. Nothing
        // is removed, so items missing from a DELTA stay stored.
        for (LiveItemModel liveItemModel : liveItemModels) {
            LiveHelper.prepareWithPlayTime(liveItemModel, isPastStory);
            LiveUpsertor.upsertItem(realm, liveItemModel);
        }
    }

    /**
     * An empty or null server list removes all items of the live and returns before any read-state
     * work. Otherwise items are matched by story id: existing ones are updated, new ones are
     * prepared and upserted, and stored ones the server no longer lists are removed.
     */
    private static void syncLiveItems(Realm realm, String liveId, List<LiveItemModel> liveItemModels,boolean updateRead,boolean isPastLive) {
        if (liveItemModels == null || liveItemModels.isEmpty()) {
            LiveRemover.removeLiveItems(realm, liveId,false);
            return;
        }

        // itemMap holds the stored items and itemModelMap the server items, keyed by story id; a
        // story id repeated by the server keeps its last entry.
        final Map<String, LiveItemModel> itemMap = new HashMap<>();
        final Map<String, LiveItemModel> itemModelMap = new HashMap<>();

        List<LiveItemModel> itemModelList = LiveSelector.findItemsByLiveId(realm, liveId);
        for (LiveItemModel model : itemModelList) {
            itemMap.put(model.getStoryId(), model);
        }

        for (LiveItemModel server : liveItemModels) {
            itemModelMap.put(server.getStoryId(), server);
        }

        for (LiveItemModel server : itemModelMap.values()) {
            if (itemMap.containsKey(server.getStoryId())) {
                // Existing items skip prepareWithPlayTime and go through updateItem, which also
                // receives the updateRead flag.
                LiveUpsertor.updateItem(realm, server, updateRead);
            } else {
                LiveHelper.prepareWithPlayTime(server,isPastLive);
                LiveUpsertor.upsertItem(realm, server);
            }
        }
        for (LiveItemModel client : itemMap.values()) {
            if (!itemModelMap.containsKey(client.getStoryId())) {
                LiveRemover.removeLiveItem(realm, client);
            }
        }
        // With read recalculation on, if no next unread item is found after the live's last-read
        // position, the live is marked all read. Its pointer then moves to the last stored item,
        // or to an empty story id and order 0 when no item remains.
        if (updateRead) {
            LiveModel liveModel = LiveSelector.findLive(realm, liveId);
            if (liveModel == null) return;
            LiveItemModel nextItem = LiveSelector.findNextItemSkippingStory(realm, liveId, liveModel.getLastReadItemOrder(), liveModel.getLastReadStoryId(), liveModel.isExpire());
            if (nextItem == null) {
                LiveUpsertor.setAllItemRead(realm, liveId, true);
                LiveItemModel lastItem = LiveSelector.findLastItem(realm, liveId);
                if (lastItem != null) {
                    LiveUpsertor.updateLastRead(realm, liveId, lastItem.getStoryId(), lastItem.getSortOrder());
                } else {
                    LiveUpsertor.updateLastRead(realm, liveId, "", 0);
                }
            }

        }
    }

    /**
     * Only affects lives that isPastLive accepts, so missing, non-PAST and super-user lives are
     * left untouched. The first time stored sticks: stored 0 with time 1000 becomes 1000, and a
     * later call with 2000 keeps 1000. resetTime puts it back to 0 so the next call sets it again.
     */
    public static void updateFirstDownloadedTime(Realm realm, final String liveId, final long time, final boolean resetTime) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                LiveModel liveModel = LiveSelector.findLive(realm, liveId);
                if(LiveBO.isPastLive(liveModel)) {
                    if (resetTime) {
                        liveModel.setFirstDownloadedTimeMillis(0);
                    } else if (liveModel.getFirstDownloadedTimeMillis() == 0) {
                        liveModel.setFirstDownloadedTimeMillis(time);
                    }
                }
            }
        });

    }

    /**
     * Download live media until pre-fetch limit count
     *
     * @param realm     realm instance
     * @param liveIds   ids of the lives whose media is downloaded
     */
    private static void downloadLiveMedia(Realm realm, List<String> liveIds) {
        // A stored preload count of zero or less falls back to 3.
        int preFetchLimitCount = CommonInfoSharedPref.getPrefs().getLiveItemPreloadCount();
        if (preFetchLimitCount <= 0)
            preFetchLimitCount = 3;

        //make live item list by query.
        List<LiveIdentifier> liveItemsToDownload = new ArrayList<>();
        // For each stored live, items at or after the last-read order are counted in query order,
        // the first N are collected, and the loop stops at item N+1. Example: limit 3, last read
        // order 2 and items yielded as orders 1 to 6 collects 2, 3 and 4, skips 1 and breaks at 5.
        for (String liveId : liveIds) {
            LiveModel liveModel = LiveBO.findLiveModel(realm, liveId);
            if (liveModel != null) {
                int count = 0;
                for (LiveItemModel item : listLiveItems(realm, liveId)) {
                    // The comparison is inclusive, so the last-read item itself is included in the
                    // download set.
                    if (liveModel.getLastReadItemOrder() <= item.getSortOrder()) {
                        count++;
                        if (count <= preFetchLimitCount) {
                            liveItemsToDownload.add(new LiveIdentifier(item));
                        } else {
                            break;
                        }
                    }
                }
            }
        }

        //download image or video
        if (!liveItemsToDownload.isEmpty()) {
            // All collected items from every live go to MediaDownloadService in a single call
            // under the LIVE content type.
            MediaDownloadService.download(NbApplication.getAppContext(), DataModelConstants.ContentType.LIVE, liveItemsToDownload);
        }
    }
}
