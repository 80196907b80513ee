/*
 * Persists and reads upload-media records keyed by tid by delegating every operation to
 * UploadMediaDao. Methods without a Realm parameter open their own access through RealmRunner,
 * using query to return a value and execute for updates. Methods that take a Realm work inside the
 * caller's instance, so the caller decides its lifetime and transaction. Send status moves through
 * SendStatus values, and the stored file URLs record what an upload produced.
 */
package com.peldatia.snow.bdo.message;

import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.constants.DataModelConstants.SendStatus;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.UploadMediaModel;
import com.peldatia.snow.database.worker.UploadMediaDao;
import com.peldatia.snow.media.MediaType;
import com.peldatia.snow.object.response.upload.ContentUploadResponse;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class UploadMediaBO {
    private static final String TAG = UploadMediaBO.class.getSimpleName();

    /**
     * A missing record yields the NOT_SUPPORTED code rather than null, so callers always get an
     * int.
     */
    public static int getMessageType(long tid) {
        return RealmRunner.query(realm -> {
            UploadMediaModel model = UploadMediaDao.findFirstByTid(realm, tid);
            return model == null ? MediaType.NOT_SUPPORTED.getCode() : model.getMessageType();
        });
    }

    public static UploadMediaModel findModel(Realm realm, long tid) {
        return UploadMediaDao.findFirstByTid(realm, tid);
    }

    /**
     * Copies each matching tid into a plain list, so callers receive values instead of Realm
     * results tied to the queried instance.
     */
    public static List<Long> getTidsByStatus(int messageType, SendStatus status) {
        return RealmRunner.query(realm -> {
            List<Long> tids = new ArrayList<Long>();
            RealmResults<UploadMediaModel> realmResults = UploadMediaDao.findAllByMessageTypeAndStatus(realm, messageType, status);

            for (UploadMediaModel model : realmResults) {
                tids.add(model.getTid());
            }

            return tids;
        });
    }

    public static void updateSendStatus(final long tid, final SendStatus status) {
        NLog.debug(TAG, "updateSendStatus(tid=" + tid + ", sendStatus" + status);
        RealmRunner.execute(realm -> UploadMediaDao.updateStatusByTid(realm, tid, status));
    }

    public static void updateFilePaths(long tid, String filePath, String thumbnailPath) {
        RealmRunner.execute(realm -> UploadMediaDao.updateSendFile(realm, tid, filePath, thumbnailPath));
    }

    public static void save(UploadMediaModel model) {
        RealmRunner.execute(realm -> UploadMediaDao.save(realm, model));
    }

    /**
     * The tid is taken from the response itself, and all four paths are written together: the main
     * file, its thumbnail, the story file and the story thumbnail.
     */
    public static void saveUploadResponse(ContentUploadResponse response) {
        RealmRunner.execute(realm -> {
            UploadMediaDao.updateFileUrls(realm, response.getTid(),
                    response.getFilePath(), response.getThumbnailPath(),
                    response.getStoryFilePath(), response.getStoryThumbnailPath());
        });
    }

    /**
     * Both PREPROCESSING and SENDING become FAIL, while records in other states are left
     * unchanged, which makes them visible to findFailedModel afterwards. The caller's Realm must
     * allow writes.
     */
    public static void markUnfinishedAsFailed(Realm realm) {
        UploadMediaDao.updateStatusAll(realm, SendStatus.PREPROCESSING, SendStatus.FAIL);
        UploadMediaDao.updateStatusAll(realm, SendStatus.SENDING, SendStatus.FAIL);
    }

    public static UploadMediaModel findFailedModel(Realm realm, long tid) {
        return UploadMediaDao.findFirstByTidAndStatus(realm, tid, SendStatus.FAIL);
    }

    /**
     * The result set is bound to the caller's Realm and is only usable while that instance stays
     * open.
     */
    public static RealmResults<UploadMediaModel> findAllForUpload(Realm realm) {
        return UploadMediaDao.findAllWithoutFileUrlAsync(realm);
    }

    public static String getFileUrl(long tid) {
        return RealmRunner.query(realm -> {
            UploadMediaModel model = UploadMediaDao.findFirstByTid(realm, tid);
            return model == null ? null : model.getFileUrl();
        });
    }

    public static RealmResults<UploadMediaModel> findAllMedia(Realm realm) {
        return UploadMediaDao.findAllSortedByTid(realm);
    }

    public static void deleteModel(long tid) {
        RealmRunner.execute(realm -> {
            UploadMediaDao.deleteByTid(realm, tid);
        });
    }

    public static SendStatus getSendStatus(long tid) {
        return RealmRunner.query(realm -> {
            UploadMediaModel model = UploadMediaDao.findFirstByTid(realm, tid);
            // An unknown tid reports NOT_YET, and an existing one converts its stored status back
            // into the enum.
            return model == null ? SendStatus.NOT_YET : SendStatus.valueOf(model.getStatus());
        });
    }

    /**
     * 해당 tid를 가진 모델이 존재하는지 여부를 반환.
     */
    public static boolean exists(long tid) {
        return RealmRunner.query(realm -> UploadMediaDao.findFirstByTid(realm, tid) != null);
    }

    /**
     * 스냅과 스토리 URL 둘 중 하나라도 가진 모델이 존재하는지 여부를 반환.
     */
    public static boolean hasAnyFileUrl(long tid) {
        return RealmRunner.query(realm -> {
            UploadMediaModel model = UploadMediaDao.findFirstByTid(realm, tid);
            // True when either URL is non-empty: an empty file URL with a set story URL gives
            // true. A missing record gives false.
            return model == null ? false : !(StringUtils.isEmpty(model.getFileUrl()) && StringUtils.isEmpty(model.getStoryFileUrl()));
        });
    }
}
