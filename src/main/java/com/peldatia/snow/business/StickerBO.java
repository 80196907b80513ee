/*
 * Keeps the local Realm store of sticker packs, stickers and their downloaded items in step with
 * server data and with finished downloads. Most methods wrap StickerDao calls in one of three
 * ways: inside RealmUtils.executeTransaction on a caller's Realm, on a worker from
 * RealmHandlerPoolManager's default pool, or through RealmRunner.query. syncCommonGoPack is the
 * sync entry point. When the pack checksum changes, it runs syncStickerPacks in one transaction,
 * which carries each sticker's local download state over from the old rows, drops stickers and
 * packs the server no longer lists, and returns preload ids that are then handed to
 * StickerDownloadService. updateDownloadedStickers is the download end point: it scans the
 * downloaded items to derive capability flags, stores items and flags, and posts a
 * StickerDownloadEvent.
 */
package com.peldatia.snow.business;

import android.text.TextUtils;

import com.peldatia.nb.common.camera.sticker.DownloadStatus;
import com.peldatia.nb.common.camera.sticker.StickerConstants;
import com.peldatia.nb.common.filter.snow.facefilter.model.FaceSwapType;
import com.peldatia.nb.common.filter.snow.facefilter.util.FaceDistortionHelper;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.object.event.StickerDataChangeEvent;
import com.peldatia.nb.common.object.event.StickerDownloadEvent;
import com.peldatia.nb.common.object.model.AbsStickerItem;
import com.peldatia.nb.common.object.model.CameraEffectItem;
import com.peldatia.nb.common.object.model.ColorDivisionItem;
import com.peldatia.nb.common.object.model.FaceSwapItem;
import com.peldatia.nb.common.object.model.MusicItem;
import com.peldatia.nb.common.object.model.Object3DItem;
import com.peldatia.nb.common.object.model.Sticker;
import com.peldatia.nb.common.object.model.StickerLUTFilterItem;
import com.peldatia.nb.common.object.model.StickerPack;
import com.peldatia.nb.common.object.model.VideoStickerItem;
import com.peldatia.nb.common.object.response.CommonGoStickerPack;
import com.peldatia.nb.common.opengl.GpuSpecManager;
import com.peldatia.nb.common.service.StickerDownloadService;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.CameraUtils;
import com.peldatia.nb.common.util.MediaSupportUtils;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.FileUtils;
import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.database.RealmHandlerPoolManager;
import com.peldatia.snow.database.RealmRunnable;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.Meta3DAnimationModel;
import com.peldatia.snow.database.model.StickerItemModel;
import com.peldatia.snow.database.model.StickerModel;
import com.peldatia.snow.database.model.StickerPackModel;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.database.worker.StickerDao;
import com.peldatia.snow.network.api.StatApiHelper;
import com.peldatia.snow.network.api.StickerApiHelper;
import com.peldatia.snow.object.response.StickerKeywordSearchResponse;
import com.nhncorp.nelo2.android.NeloLog;
import com.snowcorp.snow.camera.filter.SupportedFilters;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Holds no instance state: every member is static, and each one works on the Realm passed in or on
 * one obtained from the default pool, RealmRunner or the read worker.
 */
public class StickerBO {
    private static final String TAG = StickerBO.class.getSimpleName();


    public static List<StickerModel> getStickerModelsByCount(Realm database, int count) {
        return StickerDao.findGallerySkinsUpToIndex(database, count);
    }

    /**
     * database 에서 조건에 맞는 스티커를 삭제한다.
     * 파일도 삭제한다.
     *
     * @param database
     * @param minUsedDatetime
     */
    public static void deleteStickerModelsByCount(Realm database, int minUsedDatetime) {
        // The list found by the DAO goes to removeStickerModels, which deletes rows, items and
        // files in one transaction; a null list is skipped here, and an empty one returns early
        // there.
        List<StickerModel> list = StickerDao.findGallerySkinsUpToIndex(database, minUsedDatetime);
        if (list != null) {
            removeStickerModels(database, list);
        }
    }

    /**
     * 스티커를 삭제한다.
     * 사용자가 임의로 삭제하는 것과는 다르게 다른 status 로 변경하지 않는다.
     *
     * @param database
     * @param stickerModels
     */
    public static void removeStickerModels(Realm database, final List<StickerModel> stickerModels) {
        // Null or empty input returns before any transaction is opened.
        if (stickerModels == null || stickerModels.isEmpty()) {
            return;
        }

        // All listed stickers are removed in one transaction. A sticker whose id or local path is
        // empty is left in place by deleteStickerWithFile. Files deleted along the way are not
        // restored if the transaction later fails.
        RealmUtils.executeTransaction(database, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (StickerModel model : stickerModels) {
                    StickerBO.deleteStickerWithFile(realm, model.getStickerId(), model.getLocalFilePath());
                }
            }
        });
    }

    /**
     * Runs the same per-sticker removal as removeStickerModels: one transaction calling
     * deleteStickerWithFile for each model, with the same early return on null or empty input.
     */
    public static void deleteStickerModels(Realm database, final List<StickerModel> stickerModels) {
        if (stickerModels == null || stickerModels.isEmpty()) {
            return;
        }

        RealmUtils.executeTransaction(database, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (StickerModel model : stickerModels) {
                    StickerBO.deleteStickerWithFile(realm, model.getStickerId(), model.getLocalFilePath());
                }
            }
        });
    }

    public static StickerModel findStickerModel(Realm database, String stickerId) {
        // A null id short-circuits to null without querying the DAO.
        return stickerId == null ? null : StickerDao.findStickerById(database, stickerId);
    }

    public static StickerModel findStickerModelById(Realm database, String stickerId) {

        // Same lookup as findStickerModel; a null id returns null without a query.
        return stickerId == null ? null : StickerDao.findStickerById(database, stickerId);
    }

    /**
     * Stores the status as its enum ordinal and stamps the last-download time only for DOWNLOADED;
     * an id with no row is ignored. Callers must already be inside a write transaction, as
     * updateStickerStatuses is.
     */
    private static void setStickerStatus(Realm database, String stickerId, DownloadStatus status) {
        StickerModel model = StickerDao.findStickerById(database, stickerId);
        if (model != null) {
            model.setUserDeleted(true);
            model.setDownloadStatus(status.ordinal());

            if (status == DownloadStatus.DOWNLOADED) {
                model.setLastDownloadDatetime(System.currentTimeMillis());
            }
        }
    }

    public static void updateStickerStatuses(Realm database, final List<String> downloadedIds, final DownloadStatus status) {
        // Applies one status to every id in a single transaction; ids without a row are skipped by
        // setStickerStatus. downloadedIds must not be null, because it is iterated directly.
        RealmUtils.executeTransaction(database, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (String stickerId : downloadedIds) {
                    setStickerStatus(realm, stickerId, status);
                }
            }
        });
    }

    public static void resetDownloadStatus(Realm database) {
        // Moves every sticker the DAO reports as downloading back to NOT_YET in one transaction,
        // so no row stays marked as in progress.
        RealmUtils.executeTransaction(database, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (StickerModel model : StickerDao.findDownloadingStickers(realm)) {
                    model.setDownloadStatus(DownloadStatus.NOT_YET.ordinal());
                }
            }
        });
    }

    public static void updateDownloadStatus(final String stickerId, final DownloadStatus status) {
        // Runs asynchronously on the default Realm pool, so the status is not yet written when
        // this method returns. After the DAO update it posts a PARTITIALLY change event for the
        // sticker target with a one-element id set, so listeners refresh only that sticker.
        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm database) {
                StickerDao.findStickerById(database, stickerId);
                StickerDao.updateDownloadStatus(database, stickerId, status.ordinal());

                BusProvider.getInstance().post(StickerDataChangeEvent.builder()
                        .eventType(StickerDataChangeEvent.EventType.PARTITIALLY)
                        .target(StickerDataChangeEvent.Target.STICKER)
                        .stickerIdSet(CollectionUtils.newHashSetOf(new String[]{stickerId}))
                        .build());
            }
        });

    }

    public static void updateStickerUsedDatetime(final String stickerId, final long usedDatetime) {
        // Asynchronous on the default pool. The used time is written only when a row with that id
        // exists, so unknown ids are silently ignored.
        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm database) {
                if (StickerDao.findStickerById(database, stickerId) != null) {
                    StickerDao.updateUsedDatetime(database, stickerId, usedDatetime);
                }
            }
        });
    }

    public static void updateStickerDownloadState(Realm database, final String stickerId, final DownloadStatus status,
                                                  final int needFaceItemCount, final String localFilePath, final Boolean hasTrigger, final Boolean hasStickerOnlyLUTFilterItem,
                                                  final Boolean hasFaceMirror, final Boolean hasFaceShift, final Integer schemaVersion, final Boolean hasV3MusicItem, final String musicTitle,
                                                  final Boolean hasStickerFilter, final Boolean needFaceSmoothing, final Boolean hasHighSpecFilter,
                                                  final Boolean hasSoundOnVideoSticker, final Boolean hasMusicItem) {
        // Writes download results onto one sticker row inside a transaction. Each Boolean or
        // Integer argument that is null leaves its stored field untouched, and a negative
        // needFaceItemCount does the same, so a caller can change the status alone by passing
        // nulls and -1. A missing row makes the whole call a no-op.
        RealmUtils.executeTransaction(database, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                StickerModel model = StickerDao.findStickerById(realm, stickerId);
                if (model != null) {
                    model.setUserDeleted(true);
                    model.setDownloadStatus(status.ordinal());
                    if (needFaceItemCount >= 0) {
                        model.setNeedFaceItemCount(needFaceItemCount);
                    }

                    // Only a DOWNLOADED status refreshes the last-download time; other statuses
                    // keep the previous stamp.
                    if (status == DownloadStatus.DOWNLOADED) {
                        model.setLastDownloadDatetime(System.currentTimeMillis());
                    }

                    if (hasTrigger != null) {
                        model.setHasTrigger(hasTrigger);
                    }

                    if (hasStickerOnlyLUTFilterItem != null) {
                        model.setHasStickerOnlyLUT(hasStickerOnlyLUTFilterItem);
                    }

                    if (hasFaceMirror != null) {
                        model.setHasFaceMirror(hasFaceMirror);
                    }

                    if (hasFaceShift != null) {
                        model.setHasFaceShift(hasFaceShift);
                    }

                    if (schemaVersion != null) {
                        model.setSchemaVersion(schemaVersion);
                    }


                    // musicTitle is shared by both music flags. It is stored only when the
                    // matching flag is true, and a null or empty title is stored as an empty
                    // string. When both flags are true, the same title is written twice with the
                    // same result.
                    if (hasV3MusicItem != null) {
                        model.setHasV3MusicItem(hasV3MusicItem);
                        if (hasV3MusicItem)
                            model.setMusicTitle(TextUtils.isEmpty(musicTitle) ? "" : musicTitle);
                    }

                    if (hasStickerFilter != null) {
                        model.setHasStickerFilter(hasStickerFilter);
                    }

                    if (needFaceSmoothing != null) {
                        model.setNeedFaceSmoothing(needFaceSmoothing);
                    }

                    if (hasHighSpecFilter != null) {
                        model.setHasHighSpecFilter(hasHighSpecFilter);
                    }

                    if (hasSoundOnVideoSticker != null) {
                        model.setHasSoundOnVideoSticker(hasSoundOnVideoSticker);
                    }

                    if (hasMusicItem != null) {
                        model.setHasMusicItem(hasMusicItem);
                        if (hasMusicItem)
                            model.setMusicTitle(TextUtils.isEmpty(musicTitle) ? "" : musicTitle);
                    }


                    // Written unconditionally, so a call with a null path clears any previously
                    // stored path.
                    model.setLocalFilePath(localFilePath);
                }
            }
        });
    }

    /**
     * Recomputes the new flag for every pack the DAO returns as not new, comparing against
     * timestamps captured before the sync. A pack seen before is marked new only when its current
     * latest registered time is greater than the cached one: a cached 1000 against a current 1200
     * sets true, while equal values set false. A pack whose key was not cached is always marked
     * new.
     */
    private static void updateStickerPackNewFlags(Realm database, final Map<String, Long> cachedStamp, final boolean checkGpu) {
        RealmUtils.executeTransaction(database, new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                List<StickerPackModel> packModels = StickerDao.findNotNewStickerPacks(database);

                for (StickerPackModel model : packModels) {
                    // The key joins the id and the bokeh or sticker postfix, matching how
                    // syncStickerPacks filled cachedStamp, so the lookup finds the snapshot taken
                    // for the same pack kind.
                    String primaryKey = buildPackPrimaryKey(model.getStickerPackId(), model.isBokehPack());
                    if (cachedStamp.containsKey(primaryKey)) {
                        long curLastUsed = StickerDao.getMaxRegisteredDatetime(database, model
                                .getStickerPackId(), checkGpu);
                        long prevLastUsed = cachedStamp.get(primaryKey);
                        NLog.debug("##", "## StickerBO.setStickerPackNewValue # pakc "
                                + model.getStickerPackId() + " is already exist prev :"
                                + prevLastUsed + " cur :" + curLastUsed + " isNew? "
                                + (prevLastUsed < curLastUsed));
                        model.setNew(prevLastUsed < curLastUsed);
                    } else {
                        NLog.debug("##", "## StickerBO.setStickerPackNewValue # pack "
                                + model.getStickerPackId() + " is new comming pack. set true");
                        model.setNew(true);
                    }
                }
            }
        });
    }

    /**
     * 2주 전 시점을 기준으로 조회한 스티커 중 앞의 (50 - 사용 수) 개를 제외한 목록을 리턴한다.
     * 남는 스티커가 없으면 null 을 리턴한다.
     *
     * @param database
     * @return
     */
    public static List<Sticker> getRecentStickers(Realm database) {
        // Two weeks before now, in device time, as epoch milliseconds; stickers used after this
        // count toward the recent quota, and those used before it are the candidates returned.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.WEEK_OF_YEAR, -2);
        long timeTwoWeeksAgo = cal.getTimeInMillis();
        final long recentStickerThreshold = 50;
        long countUsageSince = StickerDao.countUsedAfter(database, timeTwoWeeksAgo);
        final List<StickerModel> stickerModels = StickerDao.findUsedBefore(database, timeTwoWeeksAgo);
        // How many of the older stickers are held back to bring the total up to 50. With 30
        // stickers used in the last two weeks this is 20, so out of 25 older stickers the first 20
        // in DAO order are skipped and the remaining 5 are returned. With 60 recent uses the value
        // is 0, and every older sticker is returned.
        int needUsageCount = (int) Math.max(0L, recentStickerThreshold - countUsageSince);
        // Also covers an empty older list, which yields null rather than an empty list.
        if (stickerModels.size() <= needUsageCount) {
            return null;
        }
        // subList is a view over the DAO list; each entry is wrapped in a new Sticker right away.
        final List<StickerModel> subList = stickerModels.subList(needUsageCount, stickerModels.size());
        List<Sticker> stickers = new ArrayList<>();
        for (StickerModel model : subList) {
            stickers.add(new Sticker(model));
        }

        return stickers;
    }

    public static RealmResults<StickerModel> getStickersSince(Realm database, long timeInMilliSeconds) {
        RealmResults<StickerModel> stickers = StickerDao.findGallerySkinsFrom(database, timeInMilliSeconds);
        // An empty query result becomes null, so callers test for null rather than for emptiness.
        if (CollectionUtils.isEmpty(stickers)) {
            stickers = null;
        }
        return stickers;
    }

    public static RealmResults<StickerModel> getStickerModelsSince(Realm database, long timeInMilliSeconds) {
        // Unlike getStickersSince, returns the DAO result as it is, whether or not it is empty.
        return StickerDao.findGallerySkinsSorted(database, timeInMilliSeconds);
    }

    public static List<StickerModel> getStickerModelsInRange(Realm database, long startRow, long endRow, boolean userDeleted, boolean hasTrigger) {
        List<StickerModel> list = StickerDao.findGallerySkinsInRange(database, startRow, endRow, userDeleted, hasTrigger);
        // Empty becomes null, as in getStickersSince.
        if (CollectionUtils.isEmpty(list)) {
            list = null;
        }
        return list;
    }

    public static Long countAllStickers(Realm realm) {
        return StickerDao.countStickers(realm);
    }

    public static List<StickerModel> searchStickerModels(Realm database, String query) {
        return StickerDao.findStickersByKeyword(database, query);
    }

    /**
     * 등록되어 있는 스티커를 모두 초기화한다. (StickerItem 및 파일 삭제)
     *
     * @param database
     */
    public static void resetAllStickers(Realm database) {
        // Loads every stored sticker and resets each one; resetStickerList returns early when the
        // list is empty.
        List<Sticker> stickers = getStickerList(database);
        if (stickers != null) {
            resetStickerList(database, stickers);
        }
    }

    /**
     * Resets each sticker by id inside one transaction. Rows stay in the database but lose their
     * items and local files and go back to NOT_YET, so they can be downloaded again.
     */
    public static void resetStickerList(Realm database, final List<Sticker> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        RealmUtils.executeTransaction(database, new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                for (Sticker sticker : list) {
                    resetSticker(database, sticker.getStickerId());
                }
            }
        });
    }

    /**
     * Same reset as resetStickerList, but driven by raw ids; a null or empty list returns before
     * any transaction is opened.
     */
    public static void resetStickers(Realm database, final List<String> stickerIds) {
        if (stickerIds == null || stickerIds.isEmpty()) {
            return;
        }
        RealmUtils.executeTransaction(database, new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                for (String stickerId : stickerIds) {
                    resetSticker(database, stickerId);
                }
            }
        });
    }

    /**
     * Resets only the stickers getRecentStickers picks, that is the older ones beyond the recent
     * quota; null means there is nothing to reset.
     */
    public static void resetRecentStickers(Realm database) {
        List<Sticker> recentStickers = getRecentStickers(database);
        if (recentStickers != null) {
            resetStickerList(database, recentStickers);
        }
    }

    public static List<StickerItemModel> getStickerItemModels(Realm database, String stickerId) {
        return StickerDao.findStickerItemsSorted(database, stickerId);
    }

    public static List<StickerModel> getStickerModelsByPack(Realm database, String stickerPackId) {
        // The false and -1 arguments are passed straight to the DAO's pack query;
        // deleteStickerPacks and syncStickerPacks call it with the same values.
        return StickerDao.findMainStickerModelsByPack(database, stickerPackId, false, -1);
    }

    public static boolean hasStickerItems(String stickerId) {
        // Queries through the read worker's Realm instead of a caller-supplied one. The result is
        // true only when at least one item row exists for the id.
        List<StickerItemModel> list = StickerDao.findStickerItemsSorted(DataReadWorkerHandler.getRealm(), stickerId);
        return list != null && !list.isEmpty();
    }


    /**
     * Deletes the item rows, then the local file or folder, then the sticker row; the caller must
     * hold an open write transaction. It returns without doing anything when the Realm is null or
     * the id or path is empty, so a sticker that never got a local path keeps its row through this
     * route.
     */
    private static void deleteStickerWithFile(Realm database, String stickerId, String localPath) {
        if (database == null || StringUtils.isEmpty(stickerId) || StringUtils.isEmpty(localPath)) return;
        StickerDao.deleteStickerItems(database, stickerId);
        deleteLocalFile(localPath);
        StickerDao.deleteStickerModel(database, stickerId);
    }

    public static void deleteStickerItemsAndFile(Realm database, final String stickerId, String localFilePath) {
        // The file is removed before the transaction and outside it, so it is gone even if the
        // item deletion fails. The sticker row itself is kept, with its status unchanged.
        deleteLocalFile(localFilePath);
        RealmUtils.executeTransaction(database, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                StickerDao.deleteStickerItems(realm, stickerId);
            }
        });
    }

    private static void resetSticker(Realm database, String stickerId) {
        // Leaves the row in place for a later download: the file and items are removed and the
        // status returns to NOT_YET. An id with no row is ignored. Needs an open write
        // transaction.
        StickerModel model = StickerDao.findStickerById(database, stickerId);
        if (model != null) {
            deleteLocalFile(model.getLocalFilePath());
            model.setUserDeleted(true);
            model.setDownloadStatus(DownloadStatus.NOT_YET.ordinal());
            StickerDao.deleteStickerItems(database, stickerId);
        }
    }


    public static void updateStickerPackChanged(final String stickerPackId, final boolean checkGpu) {
        // Asynchronous on the default pool. It clears the pack's new flag, then posts a partial
        // change event with the pack id as its only entry. The event's target is BOKEH when
        // checkGpu is true and STICKER otherwise.
        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm database) {
                StickerDao.updateNewFlag(database, stickerPackId, false, checkGpu);
                BusProvider.getInstance().post(StickerDataChangeEvent.builder()
                        .eventType(StickerDataChangeEvent.EventType.PARTITIALLY)
                        .target(checkGpu ? StickerDataChangeEvent.Target.BOKEH : StickerDataChangeEvent.Target.STICKER)
                        .stickerPackIdSet(CollectionUtils.newHashSetOf(new String[]{stickerPackId}))
                        .build());
            }
        });
    }

    public static void syncKeywords(final List<String> stickerIds, final boolean isFullSync) {
        // Runs on the default pool. A full sync requests keywords modified since 0, so it asks for
        // all of them; an incremental sync starts from the stored last-sync time. Each sticker in
        // the response has its keywords updated through the DAO.
        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm database) {
                long modifiedFrom = isFullSync ? 0 : CommonInfoSharedPref.getPrefs().getSyncStickerKeywordWithServer();
                try {
                    Map<String, List<String>> keywordsMap =
                            StickerApiHelper.requestKeywords(modifiedFrom, stickerIds).getKeywords();
                    if (keywordsMap != null) {
                        for (String stickerId : keywordsMap.keySet()) {
                            StickerDao.updateKeywords(database, stickerId, keywordsMap.get(stickerId));
                        }
                    }

                    // Only incremental syncs advance the stored sync time. The device time in
                    // seconds is converted to server time before it is saved; a full sync leaves
                    // the previous stamp as it was.
                    if (!isFullSync) {
                        long curTime = ServerTimeBO.toServerTime(
                                System.currentTimeMillis() / 1000L);

                        CommonInfoSharedPref.getPrefs().setSyncStickerKeywordWithServer(curTime);
                    }
                } catch (Exception e) {
                    // Any failure, from the request or from a database update, is logged and
                    // swallowed. The sync time is then not advanced, so the next incremental sync
                    // starts again from the old stamp.
                    NeloLog.error("sync sticker keyword with server - /sticker/keywords api exception : ", e.toString());
                }
            }
        });
    }

    public static void searchStickersByKeyword(final String keyword, final SimpleListenerOnUiThread<StickerKeywordSearchResponse> listener) {
        // The search request runs on a default-pool thread. The response goes to onSuccess, and
        // any exception thrown inside the try, including one thrown by onSuccess itself, goes to
        // onError.
        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm database) {
                try {
                    final StickerKeywordSearchResponse response = StickerApiHelper.searchByKeyword(keyword);
                    listener.onSuccess(response);
                } catch (Exception e) {
                    listener.onError(e);
                }
            }
        });
    }

    public static List<Sticker> getAllStickers() {
        // Runs through RealmRunner.query and wraps each visible row returned by the DAO in a new
        // Sticker.
        return RealmRunner.query(new Func1<Realm, List<Sticker>>() {
            @Override
            public List<Sticker> call(Realm database) {
                // The lower-GPU filter applies only once GpuSpecManager is initialized and reports
                // a lower GPU; before initialization, stickers are queried without it.
                final boolean checkGpuSpec = GpuSpecManager.isInitialized() && GpuSpecManager.isLowerGpu();
                final List<StickerModel> list = StickerDao.findVisibleStickers(database, checkGpuSpec);
                List<Sticker> data = new ArrayList<>();
                for (StickerModel model : list) {
                    data.add(new Sticker(model));
                }
                return data;
            }
        });
    }

    public static String getStickerPackId(final String stickerId) {
        // A null or empty id returns null without touching Realm; otherwise the result is the pack
        // id of the matching row, or null if there is no such row.
        if (StringUtils.isEmpty(stickerId)) {
            return null;
        }
        return RealmRunner.query(new Func1<Realm, String>() {
            @Override
            public String call(Realm database) {
                StickerModel model = StickerDao.findStickerById(database, stickerId);
                return model == null ? null : model.getStickerPackId();
            }
        });
    }

    /**
     * 스티커팩 데이터를 서버와 동기화한다.
     * 관련 객체 및 파일 모두 삭제.
     *
     * @param database
     * @param stampModels
     * @return 프리로드가 필요한 스티커 id 목록
     */
    private static List<String> syncStickerPacks(Realm database, List<StickerPackModel> stampModels) {
        // Holds the class lock for the whole sync, the same lock syncCommonGoPack takes, so two
        // syncs on different threads cannot interleave their snapshot, insert and delete steps.
        synchronized (StickerBO.class) {
            // Bokeh packs are removed first, and getStickerPacks reads only non-bokeh packs, so
            // the snapshot below covers ordinary packs only.
            StickerDao.deleteBokehPacks(database);

            List<StickerPackModel> oldPacks = getStickerPacks(database);
            Map<String, StickerPack> oldPackMap = new HashMap<>();
            // KEY :: pack primary key
            // VALUE :: timestamp
            Map<String, Long> cachedStamp = new HashMap<>();
            boolean checkGpuSpec = GpuSpecManager.isInitialized() && GpuSpecManager.isLowerGpu();
            // Snapshots each old pack and the latest registered time of its stickers under the
            // pack primary key. oldPackMap loses one entry for each pack the server still sends,
            // and cachedStamp is compared only at the end, by updateStickerPackNewFlags, after
            // every write is done.
            for (StickerPackModel pack : oldPacks) {
                String primaryKey = buildPackPrimaryKey(pack.getStickerPackId(), pack.isBokehPack());
                oldPackMap.put(primaryKey, new StickerPack(pack));
                cachedStamp.put(primaryKey, StickerDao.getMaxRegisteredDatetime(database, pack.getStickerPackId(), checkGpuSpec));
            }

            List<StickerModel> stickerModels = getAllStickerModels(database);
            Map<String, Sticker> oldStickerMap = new HashMap<>();
            // Old stickers are keyed by id and version, so local state carries over only when the
            // server version is unchanged. After a version bump the key differs: none of the
            // stored download state or item rows are copied, and the sticker keeps only what the
            // server data holds.
            for (StickerModel model : stickerModels) {
                oldStickerMap.put(buildStickerKey(model), new Sticker(model));
            }

            List<StickerItemModel> stickerItemModels = new ArrayList<>();
            List<String> preloadStickerIds = new ArrayList<>();
            // 서버에 실제로 등록되어 있는 스티커 데이터 확인용.
            Set<String> realTimeStickers = new HashSet<>();

            // First pass over the server packs. Each pack is matched against the snapshot and
            // removed from oldPackMap, its pack type is derived from its id, and an existing pack
            // keeps its new flag.
            for (StickerPackModel packModel : stampModels) {

                StickerPackModel stickerPack = packModel;
                final String stickerPackId = stickerPack.getStickerPackId();
                String primaryKey = buildPackPrimaryKey(stickerPackId, stickerPack.isBokehPack());
                stickerPack.setPrimaryKey(stickerPackId + "_sticker");

                StickerPack oldStickerPack = oldPackMap.get(primaryKey);
                oldPackMap.remove(primaryKey);

                stickerPack.setPackType(StickerConstants.StickerPackType.valueOfId(stickerPackId).ordinal());
                if (oldStickerPack != null) {
                    stickerPack.setNew(oldStickerPack.isNew());
                }
            }

            // Server packs are stored here. Their stickers are inserted in one batch after the
            // second pass below.
            StickerDao.insertStickerPacks(database, stampModels);

            List<StickerModel> newStickerList = new ArrayList<>();
            for (StickerPackModel stampModel : stampModels) {
                String packId = stampModel.getStickerPackId();
                List<StickerModel> packList = stampModel.getStickerList();
                // A pack sent without a sticker list keeps its stored stickers: their ids are
                // marked live, so the cleanup below does not delete them.
                if (packList == null || packList.isEmpty()) {

                    List<StickerModel> currentList = StickerDao.findMainStickerModelsByPack(database, packId, false, -1);
                    for (StickerModel model : currentList) {
                        realTimeStickers.add(model.getStickerId());
                    }

                    continue;
                }
                List<StickerModel> validPackList = new ArrayList<>();
                int localOrder = 0;
                for (StickerModel model : packList) {
                    // Stickers whose item types or filters this device cannot run are skipped.
                    // Their ids are not added to realTimeStickers, so any stored copy is deleted
                    // in the cleanup.
                    if (hasUnsupportedItemType(model) || isFilterUnsupported(model)) {
                        // Does not handle this item
                        continue;
                    }

                    // The distortion types are converted to a shader level once, at sync time, and
                    // stored on the row.
                    int distrotionLevel =
                            FaceDistortionHelper.convertDistortionTypesToShaderLevel(model.getDistortionTypes());
                    model.setDistortionShaderLevel(distrotionLevel);

                    model.setStickerPackId(stampModel.getStickerPackId());
                    String stickerKey = buildStickerKey(model);
                    Sticker oldModel = oldStickerMap.get(stickerKey);

                    // A match on id and version copies every locally kept field from the old row:
                    // download status and time, path, used time, face count, trigger, face swap,
                    // music, schema and filter flags. The new row then replaces the old one
                    // without losing them. The old item rows are queued to be stored again after
                    // the insert.
                    if (oldModel != null) {
                        model.setDownloadStatus(oldModel.getDownloadStatus());
                        model.setLastDownloadDatetime(oldModel.getLastDownloadDatetime());
                        model.setLocalFilePath(oldModel.getLocalFilePath());
                        model.setUsedDatetime(oldModel.getUsedDatetime());
                        model.setUserDeleted(oldModel.isUserDeleted());
                        model.setNeedFaceItemCount(oldModel.getNeedFaceItemCount());
                        model.setHasTrigger(oldModel.isHasTrigger());

                        model.setHasFaceShift(oldModel.isHasFaceShift());
                        model.setHasFaceMirror(oldModel.isHasFaceMirror());

                        model.setHasV3MusicItem(oldModel.isHasV3MusicItem());
                        // The music title is copied only when either music flag was set on the old
                        // row.
                        if (oldModel.isHasV3MusicItem() || oldModel.isHasMusicItem())
                            model.setMusicTitle(oldModel.getMusicTitle());

                        model.setSchemaVersion(oldModel.getSchemaVersion());

                        model.setHasStickerOnlyLUT(oldModel.isHasStickerOnlyLUT());
                        model.setHasStickerFilter(oldModel.isHasStickerFilter());
                        model.setNeedFaceSmoothing(oldModel.isNeedFaceSmoothing());
                        model.setHasHighSpecFilter(oldModel.isHasHighSpecFilter());
                        model.setHasSoundOnVideoSticker(oldModel.isHasSoundOnVideoSticker());
                        model.setHasMusicItem(oldModel.isHasMusicItem());

                        List<StickerItemModel> stickerItems = StickerDao.findStickerItemsSorted(database, model.getStickerId());
                        stickerItemModels.addAll(stickerItems);
                    }

                    // localOrder restarts at 0 for each pack and follows the server order of
                    // accepted stickers, and skipped stickers take no number. With four stickers
                    // of which the second is unsupported, the other three get 0, 1 and 2.
                    model.setLocalOrder(localOrder++);

                    // A sticker counts as downloaded here only when its status says so and at
                    // least one item row is stored for its id.
                    List<StickerItemModel> stickerItem =
                            getStickerItemModels(database, model.getStickerId());

                    // in case of get preload stickers
                    boolean isDownloaded = model.isDownloaded() && stickerItem != null && stickerItem.size() > 0;
                    // A preload sticker is queued for download unless the user deleted it or it is
                    // already downloaded with items.
                    if (model.isPreload()) {
                        if (!model.isUserDeleted()) {
                            if (!isDownloaded) {
                                preloadStickerIds.add(model.getStickerId());
                            }
                        }
                    }

                    //hard-coded handling for gallery-skin
                    if (StringUtils.isEqual(model.getStickerId(),
                            StickerConstants.StickerPackType.GALLERY_SKIN_PACK.getPackId())) {
                        // The gallery-skin entry is forced to DOWNLOADED and to the gallery-skin
                        // view type, whatever the server or the old row held.
                        model.setDownloadStatus(DownloadStatus.DOWNLOADED.ordinal());
                        model.setType(StickerConstants.StickerItemLocalViewType.TO_GALLERY_SKIN.ordinal());
                    }
                    // Every accepted sticker is marked live for the cleanup step.
                    realTimeStickers.add(model.getStickerId());

                    validPackList.add(model);
                }
                newStickerList.addAll(validPackList);
            }
            // All accepted stickers of all packs are inserted in one DAO call.
            StickerDao.insertStickerModels(database, newStickerList);

            // Packs still left in oldPackMap were not sent by the server this time. They are
            // deleted together with their stickers, items and files.
            if (!oldPackMap.isEmpty()) {
                List<StickerPack> removePackList = new ArrayList<>(oldPackMap.values());
                deleteStickerPacks(database, removePackList);
            }

            // Stores again the item rows collected from matched old stickers, now that the new
            // sticker rows are written.
            StickerDao.copyStickerItemsToRealm(database, stickerItemModels);

            // 서버 목록에 없는 Sticker 데이터는 삭제한다.
            List<StickerModel> allStickers = getAllStickerModels(database);

            List<String> deletedIds = new ArrayList<>();
            // Any stored sticker not marked live is deleted, except stickers of the gallery-skin
            // pack, which are always kept.
            for (StickerModel model : allStickers) {
                boolean exists =
                        StickerConstants.StickerPackType.GALLERY_SKIN_PACK.getPackId().equals(model.getStickerPackId()) || realTimeStickers.contains(model.getStickerId());
                if (!exists) {
                    deletedIds.add(model.getStickerId());
                }
            }
            // 스티커 및 아이템 객체 삭제
            deleteStickersAndFiles(database, deletedIds);
            // tag 객체 삭제
            for (String deletedId : deletedIds) {
                // The keyword rows of each deleted sticker are removed as well.
                StickerDao.deleteKeywords(database, deletedId);
            }

            boolean count = CommonInfoSharedPref.getPrefs().isDistortionLinkFailDevice();
            if (count) {
                NLog.debug("##", "##StickerBO.resetAndGetPreloadStickerId # LINK FAIL DEVICE");
            }

            // new flag 는 데이터 삭제가 끝난 뒤 마지막에 갱신한다.
            updateStickerPackNewFlags(database, cachedStamp, checkGpuSpec);


            // Ids of preload stickers still to download; syncCommonGoPack hands them to
            // StickerDownloadService.
            return preloadStickerIds;
        }
    }

    public static List<String> getDistinctStickerIds(Realm database) {
        // Lists main sticker ids in first-seen order with duplicates dropped. The RxJava chain has
        // no scheduler, so subscribe runs synchronously and the list is complete when it is
        // returned.
        boolean checkGpuSpec = GpuSpecManager.isInitialized() && GpuSpecManager.isLowerGpu();
        final List<StickerModel> stickerItems = StickerDao.findMainStickerModels(database, checkGpuSpec, -1);
        final List<String> distinctStickerIds = new ArrayList<>();
        Observable.from(stickerItems).map(new Func1<StickerModel, String>() {
            @Override
            public String call(StickerModel stickerModel) {
                return stickerModel.getStickerId();
            }
        }).distinct().subscribe(new Action1<String>() {
            @Override
            public void call(String stickerId) {
                distinctStickerIds
                        .add(stickerId);
            }
        });
        return distinctStickerIds;
    }

    public static void deleteStickers(Realm database, final List<String> stickerIds) {
        // A null or empty list returns early. Otherwise each id is looked up, and its items, file
        // and row are deleted in one transaction; each id must match a stored row, because the
        // found model is used directly.
        if (stickerIds == null || stickerIds.isEmpty()) {
            return;
        }

        RealmUtils.executeTransaction(database, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (String id : stickerIds) {
                    StickerModel model = StickerDao.findStickerById(realm, id);
                    StickerBO.deleteStickerWithFile(realm, id, model.getLocalFilePath());
                }

            }
        });
    }

    public static void deleteStickerPacks(Realm database, final List<StickerPack> list) {
        // For each pack, deletes the item rows, sticker row and local file of every main sticker,
        // then any sticker rows still linked to the pack, and finally the pack row, all in one
        // transaction.
        RealmUtils.executeTransaction(database, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (StickerPack pack : list) {
                    List<StickerModel> models = StickerDao.findMainStickerModelsByPack(realm, pack.getStickerPackId(), false, -1);
                    if (models != null && !models.isEmpty()) {

                        for (StickerModel model : models) {
                            StickerDao.deleteStickerItems(realm, model.getStickerId());
                            StickerDao.deleteStickerModel(realm, model.getStickerId());
                            StickerBO.deleteLocalFile(model.getLocalFilePath());
                        }
                    }
                    StickerDao.deleteStickersByPack(realm, pack.getStickerPackId());
                    StickerDao.deleteStickerPack(realm, pack.getStickerPackId());
                }
            }
        });
    }


    public static void deleteStickersAndFiles(Realm database, final List<String> stickerIds) {
        // For each id, removes the sticker row, its item rows and its local file inside one
        // transaction; each id must match a stored row, because the found model is used directly.
        RealmUtils.executeTransaction(database, new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                for (String stickerId : stickerIds) {
                    StickerModel stickerModel = StickerDao.findStickerById(database, stickerId);
                    StickerDao.deleteStickerModel(database, stickerModel.getStickerId());
                    StickerDao.deleteStickerItems(database, stickerId);
                    deleteLocalFile(stickerModel
                            .getLocalFilePath());
                }
            }
        });
    }


    public static void deleteStickerModel(Realm database, final StickerModel model) {
        // Wraps deleteStickerWithFile in a transaction; an empty id or local path makes it a
        // no-op.
        RealmUtils.executeTransaction(database, new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                StickerBO.deleteStickerWithFile(database, model.getStickerId(), model.getLocalFilePath());
            }
        });
    }

    public static void deleteSticker(Realm database, final Sticker sticker) {
        // Same as deleteStickerModel, but takes the id and path from a Sticker.
        RealmUtils.executeTransaction(database, new Realm.Transaction() {
            @Override
            public void execute(Realm database) {
                StickerBO.deleteStickerWithFile(database, sticker.getStickerId(), sticker.getLocalFilePath());
            }
        });
    }

    public static StickerModel findStickerModelByPath(Realm database, String stickerId, String localFilePath) {

        // A null path returns null without querying; otherwise the DAO matches on both the id and
        // the path.
        return localFilePath == null ? null : StickerDao.findStickerByPath(database, stickerId, localFilePath);
    }

    /**
     * 사용되는 스티커 항목을 모두 가져온다.
     *
     * @param database
     * @return
     */
    public static List<Sticker> getStickerList(Realm database) {
        // Wraps every stored sticker row, in DAO order, in a new Sticker. The result is an empty
        // list rather than null when nothing is stored.
        List<StickerModel> list = getAllStickerModels(database);
        List<Sticker> data = new ArrayList<>();
        for (StickerModel model : list) {
            data.add(new Sticker(model));
        }
        return data;
    }


    public static long countByPackType(Realm database, StickerConstants.StickerPackType packType) {
        return StickerDao.countByPackType(database, packType);
    }

    public static long getNewStickerCount(Realm database) {
        return StickerDao.countNewStickerPacks(database);
    }

    public static long countNewByPackType(Realm database, StickerConstants.StickerPackType packType) {
        return StickerDao.getMinSortOrder(database, packType);
    }

    /**
     * 특정 뷰테마에 해당하는 스티커를 List 형태로 리턴한다.
     *
     * @param database
     * @param stickerPackId
     * @param viewTheme
     * @param countLimit
     * @param gpuIndependent
     * @return
     */
    public static RealmResults<StickerModel> queryStickersByViewTheme(Realm database, String stickerPackId, StickerConstants.ViewTheme viewTheme, int countLimit, boolean gpuIndependent) {
        // Picks the DAO query from the pack type derived from the id. Normal and gallery-skin
        // packs query by pack id; MY_STICKER, NEW_PACK, HOT_PACK and BEST_PACK each use their own
        // DAO query without a pack id. Any other pack type leaves the result null.
        StickerConstants.StickerPackType packType = StickerConstants.StickerPackType.valueOfId(stickerPackId);
        boolean checkGpuSpec = GpuSpecManager.isInitialized()
                && GpuSpecManager.isLowerGpu();

        RealmResults<StickerModel> realmResults = null;
        switch (packType) {
            case NORMAL_PACK: {
                realmResults = StickerDao.findStickerModelsByPack(database, stickerPackId, checkGpuSpec, viewTheme,
                        countLimit, gpuIndependent);
                break;
            }
            case GALLERY_SKIN_PACK: {
                realmResults = StickerDao.findStickerModelsByPack(database, stickerPackId, checkGpuSpec, viewTheme,
                        countLimit, gpuIndependent);
                break;
            }
            case MY_STICKER: {
                realmResults = StickerDao.findStickerModels(database, checkGpuSpec, viewTheme,
                        countLimit, gpuIndependent);
                break;
            }
            case NEW_PACK: {
                realmResults = StickerDao.findStickerModelsByNewOrder(database, checkGpuSpec, viewTheme,
                        countLimit, gpuIndependent);
                break;
            }
            case HOT_PACK: {
                realmResults = StickerDao.findHotStickerModels(database, checkGpuSpec, viewTheme,
                        countLimit, gpuIndependent);
                break;
            }
            case BEST_PACK: {
                realmResults = StickerDao.findBestStickerModels(database, checkGpuSpec, viewTheme,
                        countLimit, gpuIndependent);
                break;
            }
        }
        return realmResults;
    }

    public static boolean deleteLocalFile(String localFilePath) {
        // Deletes the path recursively, so a sticker folder goes with all its contents; the result
        // is whatever FileUtils reports.
        return FileUtils.deleteRecursively(localFilePath);
    }

    private static String makeStickerKey(String stickerId, int stickerVersion) {
        // Joins id and version with a colon: id s1 at version 3 gives s1:3. syncStickerPacks uses
        // this key to match old rows to server rows.
        return stickerId + ":" + stickerVersion;
    }

    private static String buildStickerKey(StickerModel model) {
        return makeStickerKey(model.getStickerId(), model.getStickerVersion());
    }

    private static List<StickerModel> getAllStickerModels(Realm database) {
        return StickerDao.findAllStickerModels(database);
    }

    private static List<StickerPackModel> getStickerPacks(Realm database) {

        return StickerDao.findNonBokehStickerPacks(database);
    }

    private static String buildPackPrimaryKey(String packId, boolean isBokeh) {
        // Appends the bokeh or sticker postfix to the pack id, so the same id yields a different
        // key for each of its two pack kinds.
        return isBokeh ? packId + StickerConstants.StickerPackPrimaryKeyPostfix.BOKEH.getPostfix()
                : packId + StickerConstants.StickerPackPrimaryKeyPostfix.STICKER.getPostfix();
    }

    public static RealmResults<StickerPackModel> getStickerPackModels() {
        Realm database = DataReadWorkerHandler.getRealm();
        // The current device time in seconds is converted to server time and narrowed to int for
        // the DAO pack query, which runs on the read worker's Realm.
        long currentTimestamp = ServerTimeBO.toServerTime(System.currentTimeMillis() / 1000);
        return StickerDao.findStickerPacksAsync(database, (int) currentTimestamp);
    }

    public static boolean isStickerDownloaded(StickerModel sticker) {
        // Downloaded means all three: the DOWNLOADED status, a non-empty path, and that path
        // existing on disk. A row whose folder was removed from storage reports false.
        return sticker != null && sticker.getDownloadStatus() == DownloadStatus.DOWNLOADED.ordinal()
                && !StringUtils.isEmpty(sticker.getLocalFilePath())
                && (new File(sticker.getLocalFilePath())).exists();
    }

    public static boolean isValidMusicSticker(Sticker incomeSticker) {

        // True only on a legacy camera device, for a sticker that is of music type or has either
        // music flag, and whose local path exists. A null path makes the File constructor throw,
        // and the catch turns that into false.
        if (incomeSticker == null || !CameraUtils.isLegacyCameraDevice()) {
            return false;
        }

        if (incomeSticker.getStickerType() == StickerConstants.StickerType.MUSIC.ordinal() || incomeSticker.isHasV3MusicItem() || incomeSticker.isHasMusicItem()) {
            try {
                return (new File(incomeSticker.getLocalFilePath()).exists());
            } catch (Exception e) {
                NLog.infoByClassWithThrowable(StickerBO.class, "Error on isValidMusicSticker() : " + incomeSticker.getLocalFilePath(), e);
                return false;
            }
        }

        return false;
    }

    public static List<MusicItem> getMusicItems(Realm database, String stickerId) {
        List<StickerItemModel> stickerItemList = StickerDao.findStickerItemsSorted(database, stickerId);
        List<MusicItem> musicItems = new ArrayList<MusicItem>();
        // Starts at 2 and is overwritten with the schema version of each music item seen, so it
        // ends as the version of the last one, or stays 2 when there is none.
        int schemaVersion = 2;

        for (StickerItemModel model : stickerItemList) {
            if (StickerConstants.StickerItemType.M.equalType(model)) {
                schemaVersion = model.getSchemaVersion();
                // A schema-3 music item is skipped when both its trigger and its trigger type are
                // something other than NONE; music items of other versions are always kept.
                if (schemaVersion == 3) {
                    if (StickerConstants.Trigger.valueOf(model.getTrigger()) != StickerConstants.Trigger.NONE && StickerConstants.TriggerType.valueOf(model.getTriggerType()) != StickerConstants.TriggerType.NONE) {
                        continue;
                    }
                }
                musicItems.add(new MusicItem(model));
            }
        }

        // Null only when the last music item seen was schema 3 and no music item was added. With
        // no music items at all, an empty list is returned instead.
        if (schemaVersion == 3 && musicItems.isEmpty())
            return null;

        return musicItems;
    }

    public static Sticker getSticker(Realm database, String stickerId) {
        // A null id or a missing row yields null.
        if (stickerId == null) {
            return null;
        }
        StickerModel model = StickerDao.findStickerById(database, stickerId);
        return model == null ? null : new Sticker(model);

    }

    public static List<AbsStickerItem> getStickerItems(Realm database, Sticker sticker) {
        // Turns each stored item row, in the DAO's sorted order, into the item class its type maps
        // to; a null sticker gives an empty list.
        List<AbsStickerItem> absStickerItemList = new ArrayList<AbsStickerItem>();
        if (sticker != null) {
            List<StickerItemModel> stickerItemList = StickerDao.findStickerItemsSorted(database, sticker.getStickerId());

            for (StickerItemModel model : stickerItemList) {
                AbsStickerItem absStickerItem = StickerConstants.StickerItemType.valueOf(model.getType()).getStickerItemObject(model);
                absStickerItemList.add(absStickerItem);
            }
        }
        return absStickerItemList;
    }

    public static void saveSticker(Realm database, final Sticker sticker) {
        StickerDao.insertSticker(database, sticker);
    }

    public static void saveStickerItem(Realm database, final AbsStickerItem item) {
        // Stores the item's backing model rather than the wrapper object.
        StickerDao.insertStickerItem(database, item.getModel());
    }

    public static void updateDownloadedStickers(Realm database, String stickerId, String localFilePath, List<AbsStickerItem> absStickerItems, DownloadStatus downloadStatus) {
        // Finishes a download. Any status other than DOWNLOADED writes only the status, through
        // nulls and -1 that leave the flags as they are, and the null path argument clears the
        // stored path. For DOWNLOADED, every item is scanned once to build the flags, the item
        // models are stored, and then the row is updated.
        if (downloadStatus != DownloadStatus.DOWNLOADED) {
            StickerBO.updateStickerDownloadState(database, stickerId, downloadStatus, -1, null, null,
                    null, null, null, null, null, null, null, null, null, null,
                    null);
        } else {
            int needFaceItemCount = 0;
            String mergedTitles = "";
            boolean hasTrigger = false;
            boolean hasLut = false;
            boolean hasFaceMirror = false;
            boolean hasFaceShift = false;
            boolean hasV3MusicItem = false;
            int schemaVersion = 2;
            boolean hasStickerFilter = false;
            boolean hasSmoothStickerFilter = false;
            boolean hasHighSpecFilter = false;
            boolean hasSoundOnVideoSticker = false;
            boolean hasMusicItem = false;

            for (AbsStickerItem absStickerItem : absStickerItems) {

                // Counts the items that need a face: types F, D, W, K, G, O and V each add one,
                // and a CODIV item adds one only when it asks for face detection. Items F, W and L
                // give 2.
                needFaceItemCount += (StickerConstants.StickerItemType.F.equalType(absStickerItem) ? 1 : 0);
                needFaceItemCount += (StickerConstants.StickerItemType.D.equalType(absStickerItem) ? 1 : 0);
                needFaceItemCount += (StickerConstants.StickerItemType.W.equalType(absStickerItem) ? 1 : 0);
                needFaceItemCount += (StickerConstants.StickerItemType.K.equalType(absStickerItem) ? 1 : 0);
                needFaceItemCount += (StickerConstants.StickerItemType.G.equalType(absStickerItem) ? 1 : 0);
                needFaceItemCount += (StickerConstants.StickerItemType.O.equalType(absStickerItem) ? 1 : 0);
                needFaceItemCount += (StickerConstants.StickerItemType.V.equalType(absStickerItem) ? 1 : 0);
                needFaceItemCount += (StickerConstants.StickerItemType.CODIV.equalType(absStickerItem) && ((ColorDivisionItem) absStickerItem).isNeedFaceDetect() ? 1 : 0);

                // B and M items are left out of hasTrigger when the item itself has schema
                // version 3.
                if (absStickerItem.getTriggerObj() != StickerConstants.Trigger.NONE) {
                    // An item with a trigger sets hasTrigger, unless it is a schema-3 B or M item.
                    // A schema-2 M item with a trigger counts, while the same item at schema 3
                    // does not.
                    if (absStickerItem.getSchemaVersion() != 3 || (!StickerConstants.StickerItemType.B.equalType(absStickerItem) && !StickerConstants.StickerItemType.M.equalType(absStickerItem))) {
                        hasTrigger = true;
                    }
                }

                // A 3D object item also sets hasTrigger when any of its animations has a trigger
                // other than NONE; the loop stops at the first such animation.
                if (StickerConstants.StickerItemType.O.equalType(absStickerItem)) {
                    Object3DItem object3DItem = (Object3DItem) absStickerItem;
                    if (object3DItem.getAnimations() != null && !object3DItem.getAnimations().isEmpty()) {
                        StickerConstants.Trigger trigger = null;
                        for (Meta3DAnimationModel meta3DAnimationModel : object3DItem.getAnimations()) {
                            trigger = StickerConstants.Trigger.valueOf(meta3DAnimationModel.getTrigger());
                            if (trigger == StickerConstants.Trigger.NONE)
                                continue;

                            hasTrigger = true;
                            break;
                        }
                    }
                }


                // CameraEffectItem 은 효과 타입에 따라 trigger 여부가 정해진다.
                if (StickerConstants.StickerItemType.E.equalType(absStickerItem)) {
                    CameraEffectItem cameraEffectItem = (CameraEffectItem) absStickerItem;
                    StickerConstants.CameraEffectActionType cameraEffectActionType =
                            StickerConstants.CameraEffectActionType.valueOf(cameraEffectItem.getEffectActionType());
                    // Camera effect action types other than SEQUENCES and NONE count as a trigger,
                    // and they can only turn hasTrigger on, never off.
                    Boolean hasEffectItem = cameraEffectActionType != StickerConstants.CameraEffectActionType.SEQUENCES &&
                            cameraEffectActionType != StickerConstants.CameraEffectActionType.NONE;
                    // The result of this check is OR-ed into hasTrigger.
                    hasTrigger = hasTrigger || hasEffectItem;
                }

                // For a LUT item, hasLut needs a filter.lut file inside the item's folder. A
                // filter name that SupportedFilters knows sets both the sticker-filter and the
                // smoothing flags, and the item's own smoothing and high-spec flags are added on
                // top.
                if (StickerConstants.StickerItemType.L.equalType(absStickerItem)) {
                    StickerLUTFilterItem lutItem = (StickerLUTFilterItem) absStickerItem;
                    if (!TextUtils.isEmpty(lutItem.getLocalFilePath())) {
                        File lutFile = new File(lutItem.getLocalFilePath() + File.separator + "filter.lut");
                        if (lutFile.exists()) {
                            hasLut = true;
                        }
                    }
                    String filterName = lutItem.getFilterName();
                    if (!TextUtils.isEmpty(filterName)) {
                        SupportedFilters filters = SupportedFilters.findByFlurryKey(filterName);
                        if (filters != null) {
                            hasStickerFilter = true;
                            hasSmoothStickerFilter = true;
                        }
                    }
                    // 스티커가 Face Smoothing 되어야하는 스티커인 경우.
                    if (lutItem.isSmoothing()) {
                        hasSmoothStickerFilter = true;
                    }

                    if (lutItem.isHighSpecFilter()) {
                        hasHighSpecFilter = true;
                    }
                }

                if (StickerConstants.StickerItemType.W.equalType(absStickerItem)) {
                    FaceSwapItem faceSwapItem = (FaceSwapItem) absStickerItem;
                    // The face swap type decides the shift and mirror flags; any other swap type
                    // sets neither.
                    FaceSwapType faceSwapType = FaceSwapType.find(faceSwapItem.getSwapType());
                    if (faceSwapType == FaceSwapType.SHITF) {
                        hasFaceShift = true;
                    }

                    if (faceSwapType == FaceSwapType.MIRROR) {
                        hasFaceMirror = true;
                    }
                }

                if (StickerConstants.StickerItemType.V.equalType(absStickerItem)) {
                    VideoStickerItem videoStickerItem = (VideoStickerItem) absStickerItem;
                    // Sound on a video sticker counts only when the item says it has sound and
                    // audio.mp4 exists in its folder.
                    if (videoStickerItem.isHasSound() && !TextUtils.isEmpty(videoStickerItem.getLocalFilePath())) {
                        File vstickerAudioFile = new File(videoStickerItem.getLocalFilePath() + File.separator + "audio.mp4");
                        if (vstickerAudioFile.exists()) {
                            hasSoundOnVideoSticker = true;
                        }
                    }
                }

                // A schema-3 music item with group number -1 supplies the title only when none is
                // set yet, so the first such item wins and later ones are ignored; it also marks
                // the V3 music flag.
                if (absStickerItem.getSchemaVersion() == 3 && absStickerItem.getItemGroupNo() == -1) {
                    if (StickerConstants.StickerItemType.M.equalType(absStickerItem) && TextUtils.isEmpty(mergedTitles)) {
                        mergedTitles = ((MusicItem) absStickerItem).getTitle();
                        hasV3MusicItem = true;
                    }
                }

                // Music items of other schema versions append their titles, joined by a comma and
                // a space: titles A then B give A, B. A title already set by an earlier schema-3
                // item stays in front.
                if (absStickerItem.getSchemaVersion() != 3 && StickerConstants.StickerItemType.M.equalType(absStickerItem)) {
                    if (TextUtils.isEmpty(mergedTitles)) {
                        mergedTitles = ((MusicItem) absStickerItem).getTitle();
                    } else {
                        mergedTitles += ", " + ((MusicItem) absStickerItem).getTitle();
                    }
                    hasMusicItem = true;
                }

                // Overwritten on every pass, so the stored schema version is the last item's, or 2
                // when the list is empty.
                schemaVersion = absStickerItem.getSchemaVersion();
            }

            // The item rows are written before the sticker row is updated, both through the
            // caller's Realm.
            List<StickerItemModel> stickerItemModels = new ArrayList<>();
            for (AbsStickerItem absStickerItem : absStickerItems) {
                stickerItemModels.add(absStickerItem.getModel());
            }
            StickerDao.copyStickerItemsToRealm(database, stickerItemModels);
            // hasLut feeds the sticker-only LUT flag, and the smoothing result feeds
            // needFaceSmoothing.
            updateStickerDownloadState(database, stickerId, DownloadStatus.DOWNLOADED, needFaceItemCount,
                    localFilePath, hasTrigger, hasLut, hasFaceMirror, hasFaceShift, schemaVersion, hasV3MusicItem,
                    mergedTitles, hasStickerFilter, hasSmoothStickerFilter, hasHighSpecFilter,
                    hasSoundOnVideoSticker, hasMusicItem);


            // The download event, for this one sticker, is posted after the row update.
            BusProvider.getInstance().post(new StickerDownloadEvent(
                    CollectionUtils.newHashSetOf(new String[]{stickerId}), DownloadStatus.DOWNLOADED));

            // The stat is sent only when the DAO reports that it inserted a new stat record for
            // this id, so repeated downloads of the same sticker are not reported again.
            if (StickerDao.insertStickerStatIfAbsent(database, stickerId)) {
                List<String> stickerIds = new ArrayList<>();
                stickerIds.add(stickerId);
                StatApiHelper.sendStickerStat(stickerIds);
            }
            // Closes the Realm that was passed in. On the DOWNLOADED path the caller must not use
            // it afterwards; other statuses leave it open.
            database.close();
        }
    }

    public static boolean syncCommonGoPack(Realm database, final String oldChecksum, final CommonGoStickerPack pack) {
        // Returns false for a null pack, or for a checksum equal to the stored one, without
        // touching the database. Otherwise the pack sync and the new checksum are written in one
        // transaction, so the checksum only advances together with the data it describes.
        synchronized (StickerBO.class) {
            if (pack == null) {
                return false;
            }


            final String checksum = pack.getChecksum();

            boolean isSame = StringUtils.isEqual(checksum, oldChecksum);

            if (isSame) {
                return false;
            }


            final List<String> downPositionIds = new ArrayList<>();
            RealmUtils.executeTransaction(database, new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    downPositionIds.addAll(syncStickerPacks(realm, pack.getData()));
                    ChecksumBO.setStickerPackChecksum(realm, checksum);
                }
            });

            if (!CollectionUtils.isEmpty(downPositionIds)) {
                // The download service gets a copy of the ids and is started only when there is at
                // least one id.
                StickerDownloadService.startDownload(new ArrayList<>(downPositionIds));
            }
            // True means the data was synced, even when nothing needed preloading.
            return true;
        }
    }


    private static boolean hasUnsupportedItemType(StickerModel model) {
        // Reads the comma-separated item type list, and an empty list passes. A sticker is
        // rejected at the first type that is unknown or whose requirement the device misses: P and
        // R need API 17, V needs media capture, SEG needs media capture and API 18, and IRIS needs
        // API 19. P,V on an API 16 device stops at P.
        String type = model.getItemTypes();
        boolean notSupportedType = false;
        if (!TextUtils.isEmpty(type)) {
            String[] types = type.split(",");
            if (types != null && types.length > 0) {
                for (int i = 0; i < types.length; ++i) {
                    StickerConstants.StickerItemType itemType = StickerConstants.StickerItemType.find(types[i]);
                    if (itemType == null) {
                        notSupportedType = true;
                        break;
                    }
                    if (!AppUtils.isAtLeastApi17() && (itemType == StickerConstants.StickerItemType.P ||
                            itemType == StickerConstants.StickerItemType.R)) {
                        notSupportedType = true;
                        break;
                    }

                    if (!MediaSupportUtils.supportsMediaCapture() && itemType == StickerConstants.StickerItemType.V) {
                        notSupportedType = true;
                        break;
                    }

                    if (!MediaSupportUtils.supportsMediaCapture() && itemType == StickerConstants.StickerItemType.SEG) {
                        notSupportedType = true;
                        break;
                    }

                    if (!AppUtils.isAtLeastApi18() && itemType == StickerConstants.StickerItemType.SEG) {
                        notSupportedType = true;
                        break;
                    }

                    if (!AppUtils.isAtLeastApi19() && itemType == StickerConstants.StickerItemType.IRIS) {
                        notSupportedType = true;
                        break;
                    }
                }
            }
        }
        return notSupportedType;
    }


    private static boolean isFilterUnsupported(StickerModel model) {
        // Checks the comma-separated filter keys only after GpuSpecManager is initialized; before
        // that, every sticker passes. Keys that SupportedFilters does not know are ignored. A
        // filter is rejected when the GPU is lower and the filter is not available for it, when it
        // is NATURAL on a device flagged as not supporting it, or when it is SKETCH or TOON and
        // the GPU level is below 1.
        String type = model.getFilterTypes();
        boolean notSupportedType = false;
        if (!TextUtils.isEmpty(type) && GpuSpecManager.isInitialized()) {
            String[] types = type.split(",");
            if (types != null && types.length > 0) {
                for (int i = 0; i < types.length; ++i) {
                    SupportedFilters supportedFilters = SupportedFilters.findByFlurryKey(types[i]);
                    if (supportedFilters == null) {
                        continue;
                    }
                    if (GpuSpecManager.isLowerGpu() && !supportedFilters.isAvailableLowerGpu()) {
                        notSupportedType = true;
                        break;
                    }
                    if (supportedFilters == SupportedFilters.NATURAL && GpuSpecManager.isNaturalFilterUnsupported()) {
                        notSupportedType = true;
                        break;
                    }
                    if (supportedFilters == SupportedFilters.SKETCH || supportedFilters == SupportedFilters.TOON) {
                        if (GpuSpecManager.getGpuLevel() < 1) {
                            notSupportedType = true;
                            break;
                        }
                    }
                }
            }
        }
        return notSupportedType;
    }


}
