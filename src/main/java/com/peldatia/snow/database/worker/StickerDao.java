/*
 * Static helpers read and write sticker packs, stickers, sticker items, keywords and download
 * stats in a Realm database, using a Realm instance the caller passes in. Sticker listings start
 * from shared private query builders that apply device filters read from CommonInfoSharedPref.
 * Those filters skip high-spec stickers when check3GMemory is set, and limit distortion by the
 * device's failure flag or its shader level. Callers can then narrow a listing by an optional
 * start/end time window and a view theme before it is sorted. Some write helpers open their own
 * transaction through RealmUtils.executeTransaction, while several delete helpers do not and must
 * run inside a caller's write transaction. Download status is always compared as a DownloadStatus
 * ordinal, and stat inserts and deletes serialize on the class monitor.
 */
package com.peldatia.snow.database.worker;

import android.text.TextUtils;

import com.peldatia.nb.common.camera.sticker.DownloadStatus;
import com.peldatia.nb.common.camera.sticker.StickerConstants.StickerPackType;
import com.peldatia.nb.common.camera.sticker.StickerConstants.ViewTheme;
import com.peldatia.nb.common.object.model.Sticker;
import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.database.model.StickerItemModel;
import com.peldatia.snow.database.model.StickerKeywordModel;
import com.peldatia.snow.database.model.StickerModel;
import com.peldatia.snow.database.model.StickerPackModel;
import com.peldatia.snow.database.model.StickerStatModel;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import static com.peldatia.nb.common.camera.sticker.StickerConstants.StickerPackType.GALLERY_SKIN_PACK;
import static com.peldatia.nb.common.camera.sticker.StickerConstants.ViewTheme.MAIN;

public class StickerDao {

    /**
     * Paired by index with SORT_ORDERS: the most recently used sticker comes first, and rows with
     * equal usedDatetime are ordered by the latest download. Both arrays must keep the same length
     * for findAllSorted.
     */
    private static final String[] SORT_FIELDS = {"usedDatetime", "lastDownloadDatetime"};

    private static final Sort[] SORT_ORDERS = new Sort[] {Sort.DESCENDING, Sort.DESCENDING};

    /**
     * Returns only non-bokeh packs, highest sortOrder first. No start/end window is applied here,
     * unlike findStickerPacksAsync.
     */
    public static List<StickerPackModel> findNonBokehStickerPacks(Realm realm) {
        return realm.where(StickerPackModel.class)
                .equalTo("isBokehPack", false)
                .findAllSorted("sortOrder", Sort.DESCENDING);
    }

    public static List<StickerPackModel> findNotNewStickerPacks(Realm realm) {
        return realm.where(StickerPackModel.class)
                .equalTo("isNew", false)
                .findAll();
    }

    /**
     * Picks a sticker query from the pack type parsed from stickerPackId. NEW, HOT and BEST use
     * the flag-based queries across all packs, while NORMAL and GALLERY_SKIN filter by this pack
     * id. Any other type leaves the query null. The result is the largest registeredDatetime among
     * stickers whose window contains now, or Long.MAX_VALUE when no query was chosen or no row
     * matched.
     */
    public static long getMaxRegisteredDatetime(Realm realm, String stickerPackId, boolean check3GMemory) {

        StickerPackType stickerPackType = StickerPackType.valueOfId(stickerPackId);
        RealmQuery<StickerModel> query = null;
        switch (stickerPackType) {
            case NEW_PACK:
                query = newStickersQuery(realm, check3GMemory);
                break;

            case HOT_PACK:
                query = hotStickersQuery(realm, check3GMemory);
                break;

            case BEST_PACK:
                query = bestStickersQuery(realm, check3GMemory);
                break;

            case NORMAL_PACK:
            case GALLERY_SKIN_PACK:
                query = baseQuery(realm, stickerPackId, check3GMemory);
                break;

            default:
                break;
        }

        Number max = null;
        if (query != null) {
            // The window is compared in whole seconds, so 5,250 ms becomes 5; this differs from
            // the millisecond stamp that insertStickerStat stores.
            final int currentDatetime = (int)(System.currentTimeMillis() / 1000);
            max = query
                    .lessThanOrEqualTo("startDatetime", currentDatetime)
                    .greaterThanOrEqualTo("endDatetime", currentDatetime)
                    .max("registeredDatetime");
        }

        return max != null ? max.longValue() : Long.MAX_VALUE;
    }

    public static List<StickerModel> findMainStickerModelsByPack(
            Realm realm,
            String stickerPackId,
            boolean check3GMemory,
            int currentTaskIndex) {

        // The MAIN theme adds no livecast or voip filter, and the results are loaded
        // synchronously.
        return findStickerModelsByPack(realm, stickerPackId, check3GMemory, MAIN,  currentTaskIndex, false);
    }

    /**
     * Returns 0 when the pack type has no stickers, because min() yields null on an empty match.
     */
    public static long getMinSortOrder(Realm realm, StickerPackType stickerPackType) {

        Number min = realm.where(StickerModel.class)
                        .equalTo("stickerPackId", stickerPackType.getPackId())
                        .min("sortOrder");

        return min == null ? 0 : min.longValue();
    }

    /**
     * A null or empty list returns before any transaction is opened. insertOrUpdate replaces rows
     * that share a primary key instead of adding duplicates.
     */
    public static void insertStickerPacks(Realm realm, final List<StickerPackModel> stickerPackModels) {

        if (stickerPackModels == null || stickerPackModels.isEmpty()) {
            return;
        }

        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                List<StickerPackModel> models = new ArrayList<>();

                for (StickerPackModel stickerPackModel : stickerPackModels) {
                    models.add(stickerPackModel);
                }

                realm.insertOrUpdate(models);
            }
        });
    }

    /**
     * Covers every sticker outside the gallery skin pack, with the same device filters as
     * baseQuery, ordered by SORT_FIELDS. Download status is not checked here, unlike
     * queryDownloadedStickers.
     */
    public static List<StickerModel> findVisibleStickers(Realm realm, boolean check3GMemory) {
        RealmQuery<StickerModel> query = realm.where(StickerModel.class)
                .notEqualTo("stickerPackId", GALLERY_SKIN_PACK.getPackId());

        if (check3GMemory) {
            query.notEqualTo("hasHighSpecFilter", true);
        }

        if (CommonInfoSharedPref.getPrefs().isDistortionLinkFailDevice()) {
            query.equalTo("hasDistortion", false);
        } else {
            query.lessThanOrEqualTo("distortionShaderLevel", CommonInfoSharedPref.getPrefs().getDistortionGlslId());
        }

        return query.findAllSorted(SORT_FIELDS, SORT_ORDERS);
    }

    /**
     * Updates the first sticker with this id inside its own transaction; an unknown id changes
     * nothing. The queries in this class compare downloadStatus with DownloadStatus ordinals, so
     * the value written here must use that encoding for them to match.
     */
    public static void updateDownloadStatus(Realm realm, final String stickerId, final int downloadStatus) {
        RealmUtils
                .executeTransaction(realm, new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        StickerModel stickerModel = realm.where(StickerModel.class).equalTo("stickerId", stickerId).findFirst();
                        if (stickerModel != null) {
                            stickerModel.setDownloadStatus(downloadStatus);
                    }
                }
                });
    }

    /**
     * Uses the same lookup as updateDownloadStatus. usedDatetime is the first sort key in
     * SORT_FIELDS and the cutoff field in findUsedBefore and countUsedAfter.
     */
    public static void updateUsedDatetime(Realm realm, final String stickerId, final long usedDatetime) {

        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                StickerModel stickerModel = realm.where(StickerModel.class).equalTo("stickerId", stickerId).findFirst();
                if (stickerModel != null) {
                    stickerModel.setUsedDatetime(usedDatetime);
                }

            }
        });
    }

    /**
     * Returns the first row with this id, or null when none exists.
     */
    public static StickerModel findStickerById(Realm realm, String stickerId) {
        return realm.where(StickerModel.class).equalTo("stickerId", stickerId).findFirst();
    }

    /**
     * Writes the model object from sticker.getModel(), not the Sticker wrapper itself. A null
     * sticker is ignored without opening a transaction.
     */
    public static void insertSticker(Realm realm, final Sticker sticker) {
        if (sticker == null) {
            return;
        }

        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(sticker.getModel());
            }
        });
    }

    /**
     * A null item is ignored; otherwise it is inserted or replaced in its own transaction.
     */
    public static void insertStickerItem(Realm realm, final StickerItemModel stickerItem) {
        if (stickerItem == null) {
            return;
        }

        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(stickerItem);
            }
        });
    }

    /**
     * Returns the items of one sticker in ascending z order.
     */
    public static List<StickerItemModel> findStickerItemsSorted(Realm realm, String stickerId) {
        return realm.where(StickerItemModel.class)
                .equalTo("stickerId", stickerId)
                .findAllSorted("z", Sort.ASCENDING);
    }

    /**
     * Returns only the items of this sticker whose type field equals "M", unsorted.
     */
    public static List<StickerItemModel> findStickerItemsByType(Realm realm, String stickerId) {
        return realm.where(StickerItemModel.class)
                .equalTo("stickerId", stickerId)
                .equalTo("type", "M")
                .findAll();
    }

    /**
     * No transaction is opened here, so the caller must already be inside a Realm write
     * transaction. Only the pack rows are removed; their stickers stay unless deleteStickersByPack
     * is also called.
     */
    public static void deleteStickerPack(Realm realm, String stickerPackId) {
        realm.where(StickerPackModel.class).equalTo("stickerPackId", stickerPackId).findAll().deleteAllFromRealm();
    }

    /**
     * beginsWith on the linked keywords list matches a sticker when any of its keywords starts
     * with the text, ignoring case. For example, "ca" matches a sticker that has the keyword
     * "Cat". Results order by sortOrder, then by newest registeredDatetime.
     */
    public static List<StickerModel> findStickersByKeyword(Realm realm, String keyword) {
        return realm.where(StickerModel.class)
                .beginsWith("keywords.keyword", keyword, Case.INSENSITIVE)
                .findAllSorted(new String[]{"sortOrder", "registeredDatetime"},
                               new Sort[]{Sort.DESCENDING, Sort.DESCENDING});
    }

    /**
     * Must run inside a write transaction. updateKeywords calls it from within its own.
     */
    public static void deleteKeywords(Realm realm, String stickerId) {
        realm.where(StickerKeywordModel.class)
                .equalTo("stickerId", stickerId)
                .findAll().deleteAllFromRealm();
    }

    /**
     * Replaces a sticker's keyword list in a single transaction; an unknown stickerId changes
     * nothing.
     */
    public static void updateKeywords(Realm realm, final String stickerId, final List<String> keywords) {

        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                final StickerModel sticker = findStickerById(realm, stickerId);
                if (sticker != null) {
                    if (sticker.getKeywords() != null) {

                        // Old keyword rows are removed by stickerId before new ones are created,
                        // so repeated updates don't pile up stale keyword rows.
                        deleteKeywords(realm, stickerId);
                    }

                    // Each string becomes a managed keyword object tagged with stickerId, which
                    // lets deleteKeywords find it on the next update. A string repeated in the
                    // list yields two rows.
                    RealmList<StickerKeywordModel> keywordModels = new RealmList<>();
                    for (String keyword : keywords) {
                        StickerKeywordModel stickerKeywordModel = realm.createObject(StickerKeywordModel.class);
                        stickerKeywordModel.setStickerId(stickerId);
                        stickerKeywordModel.setKeyword(keyword);
                        keywordModels.add(stickerKeywordModel);
                    }

                    sticker.setKeywords(keywordModels);
                }
            }
        });
    }

    /**
     * Matches on both the pack id and the bokeh flag, so only the row with that exact combination
     * changes. When no row matches, nothing happens.
     */
    public static void updateNewFlag(Realm realm, final String stickerPackId, final boolean isNew, final boolean isBokehPack) {

        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                StickerPackModel sticker = realm.where(StickerPackModel.class).equalTo("stickerPackId", stickerPackId)
                        .equalTo("isBokehPack", isBokehPack)
                        .findFirst();

                if (sticker != null) {
                    sticker.setNew(isNew);
                }
            }
        });
    }

    /**
     * Copies the whole list in one transaction, replacing existing rows. A null or empty list
     * skips the transaction.
     */
    public static void copyStickerItemsToRealm(Realm realm, final List<StickerItemModel> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(list);
            }
        });
    }

    /**
     * Finds the downloaded stickers whose used and download times are both at or before
     * recentTime, so stickers touched after it are left out. downloadStatus is stored as the
     * DownloadStatus ordinal, so reordering that enum changes the meaning of stored rows.
     */
    public static List<StickerModel> findUsedBefore(Realm realm, long recentTime) {
        // Most recently used first, with ties broken by the latest download, the same order as
        // SORT_FIELDS.
        return realm.where(StickerModel.class)
                .lessThanOrEqualTo("usedDatetime", recentTime)
                .lessThanOrEqualTo("lastDownloadDatetime", recentTime)
                .notEqualTo("stickerPackId", GALLERY_SKIN_PACK.getPackId())
                .equalTo("downloadStatus", DownloadStatus.DOWNLOADED.ordinal())
                .findAllSorted("usedDatetime", Sort.DESCENDING, "lastDownloadDatetime", Sort.DESCENDING);
    }

    /**
     * Counts non-bokeh packs still flagged as new.
     */
    public static long countNewStickerPacks(Realm realm) {

        return realm.where(StickerPackModel.class)
                .equalTo("isBokehPack", false)
                .equalTo("isNew", true)
                .count();
    }

    public static long countStickers(Realm realm) {
        return realm.where(StickerModel.class).count();
    }

    /**
     * 팩 타입별 스티커 개수
     */
    public static long countByPackType(Realm realm, StickerPackType stickerPackType) {

        return realm.where(StickerModel.class)
                .equalTo("stickerPackId", stickerPackType.getPackId())
                .count();

    }

    /**
     * Must run inside a caller's write transaction; it removes every item row of the sticker.
     */
    public static void deleteStickerItems(Realm realm, String stickerId) {
            realm.where(StickerItemModel.class)
                    .equalTo("stickerId", stickerId)
                    .findAll().deleteAllFromRealm();
    }

    /**
     * Returns stickers whose stored status equals the DOWNLOADING ordinal.
     */
    public static List<StickerModel> findDownloadingStickers(Realm realm) {
        return realm.where(StickerModel.class)
                .equalTo("downloadStatus", DownloadStatus.DOWNLOADING.ordinal())
                .findAll();
    }

    /**
     * start is the upper bound and end the lower bound of sortOrder. With start=100 and end=50,
     * both inclusive keeps 50..100 and both exclusive keeps 51..99. If start is below end, nothing
     * matches. Results come highest sortOrder first.
     */
    public static List<StickerModel> findGallerySkinsInRange(Realm realm, long start, long end, boolean isStartInclusive, boolean isEndInclusive) {
        RealmQuery<StickerModel> query = realm.where(StickerModel.class)
                .equalTo("stickerPackId", GALLERY_SKIN_PACK.getPackId());

        if (isStartInclusive) {
            query.lessThanOrEqualTo("sortOrder", start);
        } else {
            query.lessThan("sortOrder", start);
        }

        if (isEndInclusive) {
            query.greaterThanOrEqualTo("sortOrder", end);
        } else {
            query.greaterThan("sortOrder", end);
        }

        return query.findAllSorted("sortOrder", Sort.DESCENDING);
    }

    /**
     * Returns the gallery skins from position index onward in descending sortOrder. For example,
     * with sortOrders 50, 40, 30, 20, 10 and index 1, the pivot is 40 and the four skins at 40 or
     * below are returned, along with any other skin sharing sortOrder 40. With index or fewer
     * skins, it returns null rather than an empty list.
     */
    public static List<StickerModel> findGallerySkinsUpToIndex(Realm realm, int index) {
        RealmQuery<StickerModel> query = realm.where(StickerModel.class)
                .equalTo("stickerPackId", GALLERY_SKIN_PACK.getPackId());

        List<StickerModel> stickerModels = null;
        // The count check keeps get(index) in range: 5 skins allow index 0 through 4.
        if (query.count() > index) {
            List<StickerModel> sortedModels = query.findAllSorted("sortOrder", Sort.DESCENDING);

            long sortOrder = sortedModels.get(index).getSortOrder();
            // This second query uses an unsorted findAll, so the returned rows are not in
            // sortOrder order.
            stickerModels = realm.where(StickerModel.class)
                    .equalTo("stickerPackId", GALLERY_SKIN_PACK.getPackId())
                    .lessThanOrEqualTo("sortOrder", sortOrder)
                    .findAll();
        }

        return stickerModels;
    }

    /**
     * Returns stickers with a high-spec filter regardless of pack or status, which are the rows
     * check3GMemory excludes elsewhere.
     */
    public static List<StickerModel> findHighSpecStickers(Realm realm) {
        return realm.where(StickerModel.class)
                .equalTo("hasHighSpecFilter", true)
                .findAll();
    }

    public static List<StickerModel> findAllStickerModels(Realm realm) {
        return realm.where(StickerModel.class).findAll();

    }

    /**
     * Locks on the class monitor shared with insertStickerStatIfAbsent and insertStickerStat, so
     * clearing stats is not interleaved with a check-then-insert made through these methods.
     */
    public static void deleteStickerStats(Realm realm) {
        synchronized (StickerDao.class) {

            RealmUtils.executeTransaction(realm, new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(StickerStatModel.class).findAll().deleteAllFromRealm();
                }
            });
        }
    }

    /**
     * Must run inside a caller's write transaction; it removes every row carrying this id.
     */
    public static void deleteStickerModel(Realm realm, String stickerId) {
        realm.where(StickerModel.class).equalTo("stickerId", stickerId).findAll().deleteAllFromRealm();
    }

    /**
     * All deletions run in one transaction with one query per id; ids that match no row are
     * skipped.
     */
    public static void deleteStickersByIds(Realm realm, List<String> ids) {

        final List<String> idsToDelete = ids;
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (String stickerId : idsToDelete) {
                    realm.where(StickerModel.class).equalTo("stickerId", stickerId).findAll().deleteAllFromRealm();
                }
            }
        });
    }

    /**
     * Must run inside a caller's write transaction. The pack row itself is left in place.
     */
    public static void deleteStickersByPack(Realm realm, String packId) {
        realm.where(StickerModel.class).equalTo("stickerPackId", packId).findAll().deleteAllFromRealm();
    }

    /**
     * Removes every bokeh pack row in its own transaction; the packs' stickers are not touched.
     */
    public static void deleteBokehPacks(Realm realm) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(StickerPackModel.class).equalTo("isBokehPack", true).findAll().deleteAllFromRealm();
            }
        });
    }

    /**
     * A null or empty list returns early; otherwise all models are inserted or replaced in one
     * transaction.
     */
    public static void insertStickerModels(Realm realm, final List<StickerModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }

        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(models);
            }
        });
    }

    /**
     * Returns gallery skins with sortOrder at or above minSortOrder, highest first.
     */
    public static RealmResults<StickerModel> findGallerySkinsFrom(Realm realm, long minSortOrder) {
        return realm.where(StickerModel.class)
                .equalTo("stickerPackId", GALLERY_SKIN_PACK.getPackId())
                .greaterThanOrEqualTo("sortOrder", minSortOrder)
                .findAllSorted("sortOrder", Sort.DESCENDING);
    }

    /**
     * The begin/end group keeps the OR to the two time fields; without it the OR would bind to the
     * pack and status conditions that follow. For the same time this is the exact complement of
     * findUsedBefore among downloaded non-skin stickers: that method needs both times <= time,
     * this one needs either time > time.
     */
    public static long countUsedAfter(Realm realm, long time) {
        return realm.where(StickerModel.class)
                .beginGroup()
                .greaterThan("usedDatetime", time)
                .or()
                .greaterThan("lastDownloadDatetime", time)
                .endGroup()
                .notEqualTo("stickerPackId", GALLERY_SKIN_PACK.getPackId())
                .equalTo("downloadStatus", DownloadStatus.DOWNLOADED.ordinal())
                .count();
    }

    /**
     * Matches only when both the id and the stored localFilePath equal the arguments; otherwise it
     * returns null.
     */
    public static StickerModel findStickerByPath(Realm realm, String stickerId, String localFilePath) {
        return realm.where(StickerModel.class)
                .equalTo("stickerId", stickerId)
                .equalTo("localFilePath", localFilePath)
                .findFirst();
    }

    /**
     * Looks up the sticker id only within the given pack, returning null when it belongs to
     * another pack or is absent.
     */
    public static StickerModel findStickerModel(Realm realm, String packId, String stickerId) {
        return realm.where(StickerModel.class)
                .equalTo("stickerId", stickerId)
                .equalTo("stickerPackId", packId)
                .findFirst();
    }

    /**
     * Writes nothing for a null or empty stickerId. The stat is stamped with
     * System.currentTimeMillis() in milliseconds. realm.insert adds a new row rather than updating
     * one. Re-entering the class monitor when called from insertStickerStatIfAbsent works because
     * Java monitors are reentrant.
     */
    private static void insertStickerStat(Realm realm, String stickerId) {
        synchronized (StickerDao.class) {
            if (!TextUtils.isEmpty(stickerId)) {
                final StickerStatModel stickerStatModel = new StickerStatModel();
                stickerStatModel.setStickerId(stickerId);
                stickerStatModel.setDownloadStickerDatetime(System.currentTimeMillis());
                RealmUtils.executeTransaction(realm, new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insert(stickerStatModel);
                    }
                });
            }
        }
    }

    /**
     * Returns true when no stat row existed for stickerId and an insert was attempted, otherwise
     * false. The lookup and the insert run under one lock, so they are not interleaved with other
     * callers of the stat methods here. For an empty id it still returns true, although
     * insertStickerStat writes nothing.
     */
    public static boolean insertStickerStatIfAbsent(Realm realm, String stickerId) {
        boolean empty = false;

        synchronized (StickerDao.class) {
            RealmResults<StickerStatModel> models = realm.where(StickerStatModel.class).equalTo("stickerId", stickerId).findAll();
            if (models.size() == 0) {
                empty = true;
            }

            if (empty) {
                insertStickerStat(realm, stickerId);
            }
        }

        return empty;
    }

    /*
     * Realm raw 쿼리
     */
    private static RealmQuery<StickerModel> baseQuery(Realm realm, String stickerPackId, boolean check3GMemory) {

        // Builds a pack-scoped query with the device filters shared by the hot, new, best, visible
        // and downloaded queries. check3GMemory drops stickers whose high-spec flag is true. The
        // distortion check either drops every distorting sticker on a device flagged as failing,
        // or caps distortionShaderLevel at the stored GLSL id. The query is returned unsorted for
        // callers to extend.
        RealmQuery<StickerModel> query = realm.where(StickerModel.class)
                .equalTo("stickerPackId", stickerPackId);

        if (check3GMemory) {
            // 고사양 필터 스티커는 제외한다.
            query.notEqualTo("hasHighSpecFilter", true);
        }

        // The prefs are read on each call, so a changed flag or GLSL id affects the next query
        // built.
        if (CommonInfoSharedPref.getPrefs().isDistortionLinkFailDevice()) {
            query.equalTo("hasDistortion", false);
        } else {
            query.lessThanOrEqualTo("distortionShaderLevel", CommonInfoSharedPref.getPrefs().getDistortionGlslId());
        }

        return query;
    }

    /**
     * Selects non-bokeh packs whose start/end window contains currentDateTime, using the same
     * inclusive comparisons as the sticker windows.
     */
    private static RealmQuery<StickerPackModel> stickerPacksQuery(Realm realm, int currentDateTime) {
        return realm.where(StickerPackModel.class)
                .equalTo("isBokehPack", false)
                .lessThanOrEqualTo("startDatetime", currentDateTime)
                .greaterThanOrEqualTo("endDatetime", currentDateTime);
    }

    /**
     * Matches stickers flagged exposeHot in any pack, with the same device filters as baseQuery.
     */
    private static RealmQuery<StickerModel> hotStickersQuery(Realm realm, boolean check3GMemory) {

        RealmQuery<StickerModel> query = realm.where(StickerModel.class)
                .equalTo("exposeHot", true);

        if (check3GMemory) {
            query.notEqualTo("hasHighSpecFilter", true);
        }

        if (CommonInfoSharedPref.getPrefs().isDistortionLinkFailDevice()) {
            query.equalTo("hasDistortion", false);
        } else {
            query.lessThanOrEqualTo("distortionShaderLevel", CommonInfoSharedPref.getPrefs().getDistortionGlslId());
        }

        return query;
    }

    /**
     * Returns downloaded stickers outside the gallery skin pack. The extra stickerId condition
     * also drops a sticker whose id equals the skin pack id. The method is public so callers can
     * chain further conditions before running it.
     */
    public static RealmQuery<StickerModel> queryDownloadedStickers(Realm realm, boolean check3GMemory) {
        RealmQuery<StickerModel> query = realm.where(StickerModel.class)
                .equalTo("downloadStatus", DownloadStatus.DOWNLOADED.ordinal())
                .notEqualTo("stickerPackId", GALLERY_SKIN_PACK.getPackId())
                .notEqualTo("stickerId", GALLERY_SKIN_PACK.getPackId());

        if (check3GMemory) {
            query.notEqualTo("hasHighSpecFilter", true);
        }

        if (CommonInfoSharedPref.getPrefs().isDistortionLinkFailDevice()) {
            query.equalTo("hasDistortion", false);
        } else {
            query.lessThanOrEqualTo("distortionShaderLevel", CommonInfoSharedPref.getPrefs().getDistortionGlslId());
        }
        return query;
    }

    /**
     * Matches stickers flagged exposeNew in any pack, with the same device filters as baseQuery.
     */
    private static RealmQuery<StickerModel> newStickersQuery(Realm realm, boolean check3GMemory) {

        RealmQuery<StickerModel> query = realm.where(StickerModel.class)
                .equalTo("exposeNew", true);

        if (check3GMemory) {
            query.notEqualTo("hasHighSpecFilter", true);
        }

        if (CommonInfoSharedPref.getPrefs().isDistortionLinkFailDevice()) {
            query.equalTo("hasDistortion", false);
        } else {
            query.lessThanOrEqualTo("distortionShaderLevel", CommonInfoSharedPref.getPrefs().getDistortionGlslId());
        }

        return query;
    }

    /**
     * Matches stickers flagged exposeBest in any pack, with the same device filters as baseQuery.
     */
    private static RealmQuery<StickerModel> bestStickersQuery(Realm realm, boolean check3GMemory) {
        RealmQuery<StickerModel> query = realm.where(StickerModel.class)
                .equalTo("exposeBest", true);

        if (check3GMemory) {
            query.notEqualTo("hasHighSpecFilter", true);
        }

        if (CommonInfoSharedPref.getPrefs().isDistortionLinkFailDevice()) {
            query.equalTo("hasDistortion", false);
        } else {
            query.lessThanOrEqualTo("distortionShaderLevel", CommonInfoSharedPref.getPrefs().getDistortionGlslId());
        }

        return query;
    }

    /**
     * A null query passes through as null. LIVECAST and VOIP each require their boolean column to
     * be true; every other theme, including MAIN, adds no condition.
     */
    private static <T extends RealmObject> RealmQuery<T> applyViewTheme(RealmQuery<T> query, ViewTheme viewTheme) {
        if (query == null) {
            return null;
        }

        switch (viewTheme) {
            case LIVECAST:
                query.equalTo("livecast", true);
                break;

            case VOIP:
                query.equalTo("voip", true);
                break;

            default:
                // no op
                break;
        }

        return query;
    }

    /**
     * Returns downloaded stickers after the device filters, then the optional window and theme,
     * ordered by SORT_FIELDS. A currentTaskIndex of -1 skips the window; any other value must lie
     * between startDatetime and endDatetime inclusive. With isAsync, the results load in the
     * background and stay empty until loaded.
     */
    public static RealmResults<StickerModel> findStickerModels(
            Realm realm, final boolean check3GMemory, final ViewTheme viewTheme, final int currentTaskIndex, boolean isAsync) {

        RealmQuery<StickerModel> query = queryDownloadedStickers(realm, check3GMemory);

        if (currentTaskIndex != -1) {
            query = query.lessThanOrEqualTo("startDatetime", currentTaskIndex)
                    .greaterThanOrEqualTo("endDatetime", currentTaskIndex);
        }

        query = applyViewTheme(query, viewTheme);

        return isAsync
                ? query.findAllSortedAsync(SORT_FIELDS, SORT_ORDERS)
                : query.findAllSorted(SORT_FIELDS, SORT_ORDERS);
    }

    /**
     * Returns null when StringUtils.isEmpty reports the pack id empty. Download status is not
     * filtered here. Results come in descending sortOrder, loaded in the background when isAsync
     * is set.
     */
    public static RealmResults<StickerModel> findStickerModelsByPack(
            Realm realm,
            String stickerPackId,
            boolean check3GMemory,
            ViewTheme viewTheme,
            int currentTaskIndex,
            boolean isAsync) {

        if (StringUtils.isEmpty(stickerPackId)) {
            return null;
        }

        RealmQuery<StickerModel> query = baseQuery(realm, stickerPackId, check3GMemory);

        // 갤러리/씬샷 스킨에만 정보 채우기
        if (StringUtils.startsWithIgnoreCase(StickerPackType.GALLERY_SKIN_PACK.getPackId(), stickerPackId)) {
            // The theme filter is applied only when StringUtils.startsWithIgnoreCase holds for the
            // gallery skin id and stickerPackId, so livecast and voip are ignored for other packs.
            query = applyViewTheme(query, viewTheme);
        }

        if (currentTaskIndex != -1) {
            query = query.lessThanOrEqualTo("startDatetime", currentTaskIndex)
                    .greaterThanOrEqualTo("endDatetime", currentTaskIndex);
        }

        return isAsync
                ? query.findAllSortedAsync("sortOrder", Sort.DESCENDING)
                : query.findAllSorted("sortOrder", Sort.DESCENDING);
    }

    /**
     * Lists exposeNew stickers ordered by newSortOrder, with the same -1 window rule and theme
     * filter as findStickerModels.
     */
    public static RealmResults<StickerModel> findStickerModelsByNewOrder(
            Realm realm,
            final boolean check3GMemory,
            final ViewTheme viewTheme,
            int currentTaskIndex,
            boolean isAsync) {

        RealmQuery<StickerModel> query = newStickersQuery(realm, check3GMemory);
        if (currentTaskIndex != -1) {
            query = query.lessThanOrEqualTo("startDatetime", currentTaskIndex)
                    .greaterThanOrEqualTo("endDatetime", currentTaskIndex);
        }

        query = applyViewTheme(query, viewTheme);

        return isAsync
                    ? query.findAllSortedAsync("newSortOrder", Sort.DESCENDING)
                    : query.findAllSorted("newSortOrder", Sort.DESCENDING);

    }

    /**
     * Lists exposeHot stickers ordered by hotSortOrder, with the same -1 window rule and theme
     * filter as findStickerModels.
     */
    public static RealmResults<StickerModel> findHotStickerModels(
            Realm realm,
            final boolean check3GMemory,
            final ViewTheme viewTheme,
            int currentTaskIndex,
            boolean isAsync) {

        RealmQuery<StickerModel> query = hotStickersQuery(realm, check3GMemory);
        if (currentTaskIndex != -1) {
            query = query.lessThanOrEqualTo("startDatetime", currentTaskIndex)
                    .greaterThanOrEqualTo("endDatetime", currentTaskIndex);
        }

        query = applyViewTheme(query, viewTheme);

        return isAsync
                    ? query.findAllSortedAsync("hotSortOrder", Sort.DESCENDING)
                    : query.findAllSorted("hotSortOrder", Sort.DESCENDING);
    }

    /**
     * Lists exposeBest stickers ordered by bestSortOrder, with the same -1 window rule and theme
     * filter as findStickerModels.
     */
    public static RealmResults<StickerModel> findBestStickerModels(
                Realm realm,
                final boolean check3GMemory,
                final ViewTheme viewTheme,
                int currentTaskIndex,
                boolean isAsync) {

        RealmQuery<StickerModel> query = bestStickersQuery(realm, check3GMemory);
        if (currentTaskIndex != -1) {
            query = query.lessThanOrEqualTo("startDatetime", currentTaskIndex)
                    .greaterThanOrEqualTo("endDatetime", currentTaskIndex);
        }

            query = applyViewTheme(query, viewTheme);

        return isAsync
                    ? query.findAllSortedAsync("bestSortOrder", Sort.DESCENDING)
                    : query.findAllSorted("bestSortOrder", Sort.DESCENDING);
    }

    /**
     * Uses the MAIN theme, so no livecast or voip filter applies, and loads synchronously.
     */
    public static List<StickerModel> findMainStickerModels(
            Realm realm, final boolean check3GMemory, final int currentTaskIndex) {
        return findStickerModels(
                realm, check3GMemory, MAIN, currentTaskIndex, false);
    }

    /**
     * currentTaskIndex is used directly as the window value. Unlike the sticker finders, -1 is not
     * treated as "no window" here. The results load asynchronously.
     */
    public static RealmResults<StickerPackModel> findStickerPacksAsync(Realm realm, int currentTaskIndex) {
        return stickerPacksQuery(realm, currentTaskIndex).findAllSortedAsync("sortOrder", Sort.DESCENDING);
    }

    /**
     * Returns gallery skins at or above lastSortOrder, highest first. Inside a write transaction
     * the query runs synchronously; otherwise it runs asynchronously and the results start empty
     * until loaded.
     */
    public static RealmResults<StickerModel> findGallerySkinsSorted(Realm realm, long lastSortOrder) {
        RealmQuery<StickerModel> query = realm.where(StickerModel.class)
                .equalTo("stickerPackId", GALLERY_SKIN_PACK.getPackId())
                .greaterThanOrEqualTo("sortOrder", lastSortOrder);

        return realm.isInTransaction()
                ? query.findAllSorted("sortOrder", Sort.DESCENDING)
                : query.findAllSortedAsync("sortOrder", Sort.DESCENDING);
    }

}
