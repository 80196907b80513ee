/*
 * Writes changes into stored lives, their items and open-live info. Methods that wrap their work
 * in a Realm.Transaction passed to RealmUtils.executeTransaction can be called outside a
 * transaction. The rest change managed objects or call insertOrUpdate directly, and so need the
 * caller's open write transaction. updateItem and updateLive look up the stored row by liveId (for
 * items, also by storyId) and copy selected fields onto it through copyItemFields or
 * copyLiveFields; a missing row is only logged. markChangedTimes compares stored exposed and
 * published times with an incoming live, so it has to run before updateLive overwrites them.
 */
package com.peldatia.snow.bdo.live;

import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.model.LiveItemModel;
import com.peldatia.snow.database.model.LiveModel;
import com.peldatia.snow.database.model.OpenLiveInfo;
import com.peldatia.snow.object.response.LiveStoryLikeCountResponse;

import io.realm.Realm;
import io.realm.Realm.Transaction;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

class LiveUpsertor {

    public static void clearSubTextFlags(Realm realm) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                RealmResults<LiveModel> liveModels = realm.where(LiveModel.class).findAll();
                for (LiveModel liveModel : liveModels) {
                    liveModel.setSubTextFlag(false);
                }
            }
        });
    }

    public static void replaceDownloadStatus(Realm realm, final DataModelConstants.DownloadStatus from,
            final DataModelConstants.DownloadStatus to) {
        // The matches are first copied into a plain ArrayList, so the set being walked stays fixed
        // while each committed transaction moves items off the from status.
        ArrayList<LiveItemModel> items = new ArrayList<LiveItemModel>();
        items.addAll(realm.where(LiveItemModel.class)
                .equalTo("downloadStatus", from.getCode())
                .findAll());
        // Each entry gets its own transaction and is looked up again by storyId alone; if that
        // lookup finds nothing, the entry is skipped.
        for (LiveItemModel item : items) {
            final String storyId = item.getStoryId();
            Realm.Transaction transaction = new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    LiveItemModel itemModel = realm.where(LiveItemModel.class)
                            .equalTo("storyId", storyId)
                            .findFirst();
                    if (itemModel != null) {
                        itemModel.setDownloadStatus(to.getCode());
                    }
                }
            };
            RealmUtils.executeTransaction(realm, transaction);
        }
    }

    /**
     * Needs the caller's write transaction. insertOrUpdate writes the unmanaged model and returns
     * no managed copy.
     */
    public static void upsertItem(Realm realm, final LiveItemModel model) {
        realm.insertOrUpdate(model);
    }

    /**
     * Changes only an existing item with the same liveId and storyId. When none exists, no row is
     * inserted and the miss is just logged. The caller must hold the write transaction.
     */
    public static void updateItem(Realm realm, final LiveItemModel model, final boolean clearReadStatus) {
        LiveItemModel liveItemModel = realm.where(LiveItemModel.class)
                .equalTo("liveId", model.getLiveId())
                .equalTo("storyId", model.getStoryId())
                .findFirst();
        if (liveItemModel != null) {
            copyItemFields(liveItemModel, model, clearReadStatus);
        } else {
            NLog.debug("##", "## LiveUpsertor.execute # update target not exist " + model.getLiveId() + ", " + model.getStoryId());
        }
    }

    public static void updateLive(Realm realm, final LiveModel model) {
        LiveModel liveModel = realm.where(LiveModel.class)
                .equalTo("liveId", model.getLiveId())
                .findFirst();
        if (liveModel != null) {
            copyLiveFields(liveModel, model);
        } else {
            NLog.debug("##", "## LiveUpsertor.execute # update target not exist " + model.getLiveId());
        }
    }

    /**
     * Rows are matched on liveUserId, not liveId, so a user's entry is replaced in place even when
     * its liveId changes. Only the six fields copied below are overwritten; any other stored field
     * keeps its value.
     */
    public static void upsertOpenLiveInfo(Realm realm, final OpenLiveInfo openLiveInfo) {
        OpenLiveInfo liveInfo = realm.where(OpenLiveInfo.class)
                .equalTo("liveUserId", openLiveInfo.getLiveUserId())
                .findFirst();
        if (liveInfo != null) {
            liveInfo.setLiveUserSeq(openLiveInfo.getLiveUserSeq());
            liveInfo.setLiveId(openLiveInfo.getLiveId());
            liveInfo.setLiveName(openLiveInfo.getLiveName());
            liveInfo.setSortOrder(openLiveInfo.getSortOrder());
            liveInfo.setEndDatetime(openLiveInfo.getEndDatetime());
            liveInfo.setProfilePath(openLiveInfo.getProfilePath());
        } else {
            realm.insertOrUpdate(openLiveInfo);
        }
    }

    /**
     * Needs the caller's write transaction. The read position goes back to order 0 with an empty
     * story id, and the live no longer counts as fully read.
     */
    public static void resetReadProgress(Realm realm, String liveId) {
        LiveModel liveModel = realm.where(LiveModel.class).equalTo("liveId", liveId).findFirst();
        if (liveModel != null) {
            liveModel.setLastReadItemOrder(0);
            liveModel.setLastReadStoryId("");
            liveModel.setAllItemRead(false);
        }
    }

    /**
     * Matches on storyId alone, so the status is set on that story's item in every live that holds
     * it.
     */
    public static void setItemsDownloadStatus(Realm realm, final String storyId,
            final DataModelConstants.DownloadStatus status) {
        RealmResults<LiveItemModel> results =  realm.where(LiveItemModel.class)
                .equalTo("storyId", storyId)
                .findAll();
        for (LiveItemModel liveItemModel : results) {
            liveItemModel.setDownloadStatus(status.getCode());
        }
    }

    /**
     * Recording a read position also clears the live's updated flag.
     */
    public static void updateLastRead(Realm realm, final String liveId, String storyId, int order) {
        LiveModel liveModel = realm.where(LiveModel.class).equalTo("liveId", liveId).findFirst();
        if (liveModel != null) {
            liveModel.setUpdated(false);
            liveModel.setLastReadItemOrder(order);
            liveModel.setLastReadStoryId(storyId);
        }
    }

    /**
     * Sets every row matching both liveId and storyId. Like setItemsReadStatus, it needs the
     * caller's write transaction.
     */
    public static void setRemainingPlayTime(Realm realm, final String liveId, final String storyId, long remainMills) {
        RealmResults<LiveItemModel> results =  realm.where(LiveItemModel.class)
                .equalTo("liveId", liveId)
                .equalTo("storyId", storyId)
                .findAll();
        for (LiveItemModel item : results) {
            item.setRemainingPlayTimeMillis(remainMills);
        }
    }

    public static void setItemsReadStatus(Realm realm, final String liveId, final String storyId,
            DataModelConstants.ReadStatus status) {
        RealmResults<LiveItemModel> results =  realm.where(LiveItemModel.class)
                .equalTo("liveId", liveId)
                .equalTo("storyId", storyId)
                .findAll();
        for (LiveItemModel item : results) {
            item.setReadStatus(status.getCode());
        }
    }

    /**
     * Opens its own transaction; if no item matches, nothing changes.
     */
    public static void setItemsScreenshotStatus(Realm realm, final String liveId, final String storyId,
            final DataModelConstants.ScreenShotStatus status) {
        Transaction transaction = new Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<LiveItemModel> results = realm.where(LiveItemModel.class)
                        .equalTo("liveId", liveId)
                        .equalTo("storyId", storyId)
                        .findAll();
                if (results != null && results.size() > 0) {
                    for (int i = 0; i < results.size(); i++) {
                        results.get(i).setScreenshotStatus(status.getCode());
                    }
                }
            }
        };

        RealmUtils.executeTransaction(realm, transaction);
    }

    /**
     * All responses are applied in one transaction. A response whose story has no item in this
     * live is ignored.
     */
    public static void updateLikeCounts(Realm realm, final String liveId,
            final List<LiveStoryLikeCountResponse> responses) {
        Transaction transaction = new Transaction() {

            @Override
            public void execute(Realm realm) {
                for (LiveStoryLikeCountResponse response : responses) {
                    String storyId = response.getStoryId();
                    // A response with an empty storyId is skipped and the rest are still applied;
                    // an empty liveId applies none.
                    if (StringUtils.isEmpty(liveId) || StringUtils.isEmpty(storyId)) {
                        continue;
                    }
                    LiveItemModel liveItem = realm.where(LiveItemModel.class)
                            .equalTo("liveId", liveId)
                            .equalTo("storyId", storyId)
                            .findFirst();
                    if (liveItem != null) {
                        liveItem.setLikeCount(response.getLikeCount());
                    }
                }
            }
        };
        RealmUtils.executeTransaction(realm, transaction);
    }

    public static void setAllItemRead(Realm realm, final String liveId, final boolean allItemRead) {
        LiveModel liveModel = realm.where(LiveModel.class).equalTo("liveId", liveId).findFirst();
        if (liveModel != null) {
            liveModel.setAllItemRead(allItemRead);
        }
    }

    /**
     * Writes the whole list in one transaction of its own, unlike upsertLive, which relies on the
     * caller's.
     */
    public static void upsertLives(Realm realm, List<LiveModel> models) {
        RealmUtils.executeTransaction(realm, new Transaction() {

            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(models);
            }
        });

    }

    public static void upsertLive(Realm realm, final LiveModel model) {
        realm.insertOrUpdate(model);
    }

    /**
     * Zeroing both marked times re-arms markChangedTimes, which records new values only while one
     * of them is 0.
     */
    public static void resetExposedAndPublishedTimes(Realm realm, String liveId) {
        RealmResults<LiveModel> results = realm.where(LiveModel.class).equalTo("liveId", liveId).findAll();
        for (LiveModel liveModel : results) {
            liveModel.setMarkedExposedTime(0);
            liveModel.setMarkedPublishedTime(0);
        }
    }

    public static void setItemLikeCount(Realm realm, final String liveId, final String storyId,
            final int likeCount) {
        Transaction transaction = new Transaction() {
            @Override
            public void execute(Realm realm) {
                LiveItemModel itemModel = realm.where(LiveItemModel.class)
                        .equalTo("liveId", liveId)
                        .equalTo("storyId", storyId)
                        .findFirst();
                if (itemModel != null) {
                    itemModel.setLikeCount(likeCount);
                }
            }
        };

        RealmUtils.executeTransaction(realm, transaction);
    }

    public static void setSubTextFlag(Realm realm, String liveId, boolean flag) {
        LiveModel liveModel = realm.where(LiveModel.class).equalTo("liveId", liveId).findFirst();
        if (liveModel != null) {
            liveModel.setSubTextFlag(flag);
        }
    }

    /**
     * While either marked time is still 0 and the incoming live's exposed or published time
     * differs from the stored one, the stored pair is recorded as the marked pair. Example: stored
     * exposedTime 100 and publishedTime 50, marks 0, incoming exposedTime 120, so the marks become
     * 100 and 50. Later differences leave them alone until resetExposedAndPublishedTimes. If this
     * is called after updateLive with the same model, the times already match and nothing is
     * marked.
     */
    public static void markChangedTimes(Realm realm, LiveModel alwaysOnLive) {
        RealmResults<LiveModel> results = realm.where(LiveModel.class)
                .equalTo("liveId", alwaysOnLive.getLiveId())
                .findAll();
        if (results != null && results.size() > 0) {
            for (int i = 0; i < results.size(); i++) {
                final LiveModel persisted = results.get(i);
                long markedExposedTime = persisted.getMarkedExposedTime();
                long markedPublishedTime = persisted.getMarkedPublishedTime();
                if (markedExposedTime == 0 || markedPublishedTime == 0) {
                    if (persisted.getExposedTime() != alwaysOnLive.getExposedTime() ||
                            persisted.getPublishedTime() != alwaysOnLive.getPublishedTime()) {
                        persisted.setMarkedExposedTime(persisted.getExposedTime());
                        persisted.setMarkedPublishedTime(persisted.getPublishedTime());
                    }
                }
            }
        }
    }

    public static void clearUpdated(Realm realm, String liveId) {
        RealmResults<LiveModel> results = realm.where(LiveModel.class).equalTo("liveId", liveId).findAll();
        for (LiveModel liveModel : results) {
            liveModel.setUpdated(false);
        }
    }

    public static void setShowLiveStorySendMessage(Realm realm, final String liveId, final boolean isShow) {
        Transaction transaction = new Transaction() {
            @Override
            public void execute(Realm realm) {
                LiveModel liveModel = realm.where(LiveModel.class).equalTo("liveId", liveId).findFirst();
                if (liveModel != null) {
                    liveModel.setIsShowLiveStorySendMessage(isShow);
                }
            }
        };

        RealmUtils.executeTransaction(realm, transaction);
    }

    /**
     * A changed playTime refills the remaining time to playTime × 1000, so 30 gives 30000. When
     * clearReadStatus is false, the item is also set back to UNREAD and its remaining time
     * refilled, whether or not playTime changed. When it is true, read status and remaining time
     * are kept unless playTime changed.
     */
    private static void copyItemFields(LiveItemModel find, LiveItemModel model, boolean clearReadStatus) {
        find.setAudio(model.isAudio());
        find.setMessageType(model.getMessageType());
        if (find.getPlayTime() != model.getPlayTime()) {
            find.setPlayTime(model.getPlayTime());
            find.setRemainingPlayTimeMillis(model.getPlayTime() * 1000);
        }
        find.setModified(model.getModified());
        if (!clearReadStatus) {
            find.setReadStatus(DataModelConstants.ReadStatus.UNREAD.getCode());
            find.setRemainingPlayTimeMillis(model.getPlayTime() * 1000);
        }
        find.setSortOrder(model.getSortOrder());
        find.setLikeCount(model.getLikeCount());
    }

    /**
     * Copies only display, schedule and status fields. liveId, liveTypeCode, liveSuperUser,
     * lastReadItemOrder, lastReadStoryId, the marked times and subTextFlag stay as stored.
     */
    private static void copyLiveFields(LiveModel find, LiveModel model) {
        find.setLiveName(model.getLiveName());
        find.setThumbnail(model.getThumbnail());
        find.setLastAddedTime(model.getLastAddedTime());
        find.setExposedTime(model.getExposedTime());
        find.setPublishedTime(model.getPublishedTime());
        find.setSortOrder(model.getSortOrder());
        find.setChangeThumbnail(model.isChangeThumbnail());
        find.setStartDatetime(model.getStartDatetime());
        find.setEndDatetime(model.getEndDatetime());
        find.setIsShowLiveStorySendMessage(model.isShowLiveStorySendMessage());
        find.setViewCount(model.getViewCount());
        find.setUpdated(model.isUpdated());
        find.setExposeHome(model.isExposeHome());
        find.setLiveThumbnailName(model.getLiveThumbnailName());
        find.setThumbnailBig(model.getThumbnailBig());
        // An incoming live flagged as updated clears allItemRead, so it can again match
        // findOngoingLivesByType with isLiveCompleted false.
        if (model.isUpdated()) {
            find.setAllItemRead(false);
        }
    }

}
