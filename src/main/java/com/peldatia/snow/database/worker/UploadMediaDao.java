/*
 * Static helpers that read and write UploadMediaModel rows in a Realm, mostly selecting rows by
 * their long tid or by the integer code of a SendStatus. Each write method passes an anonymous
 * Transaction to RealmUtils.executeTransaction, and the body queries the matching rows and changes
 * them in place. Read methods return live RealmResults or a single model from the caller's realm,
 * so that realm must stay open while the results are used. Status is always stored and matched as
 * status.getCode(), so status filters compare integer codes, never enum values.
 */
package com.peldatia.snow.database.worker;

import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.constants.DataModelConstants.SendStatus;
import com.peldatia.snow.database.model.UploadMediaModel;

import io.realm.Realm;
import io.realm.Realm.Transaction;
import io.realm.RealmResults;
import io.realm.Sort;

public class UploadMediaDao {

    /**
     * Both the messageType and the status code must match; an empty RealmResults is returned when
     * nothing matches, and a null status fails at getCode.
     */
    public static RealmResults<UploadMediaModel> findAllByMessageTypeAndStatus(Realm realm, final int messageType,
                                                                               final SendStatus status) {
        return realm.where(UploadMediaModel.class).equalTo("messageType", messageType).equalTo("status",
                status.getCode()).findAll();
    }

    /**
     * Clears every UploadMediaModel row in one transaction, whatever its tid or status.
     */
    public static void deleteAll(final Realm realm) {
        RealmUtils.executeTransaction(realm, new Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(UploadMediaModel.class);
            }
        });
    }

    /**
     * Removes all rows sharing the tid; when none match, deleteAllFromRealm on the empty results
     * leaves the realm unchanged.
     */
    public static void deleteByTid(final Realm realm, final long tid) {
        RealmUtils.executeTransaction(realm, new Transaction() {
            @Override
            public void execute(Realm realm) {
                final RealmResults<UploadMediaModel> uploadMediaModels = realm.where(UploadMediaModel.class).equalTo(
                        "tid", tid).findAll();
                uploadMediaModels.deleteAllFromRealm();
            }
        });
    }

    public static void updateStatusByTid(final Realm realm, final long tid, final SendStatus status) {
        RealmUtils.executeTransaction(realm, new Transaction() {
            @Override
            public void execute(Realm transactionRealm) {
                // Queries the caller's realm, not the transaction's.
                final RealmResults<UploadMediaModel> uploadMediaModels = realm.where(UploadMediaModel.class).equalTo(
                        "tid", tid).findAll();
                // Indexed walk over the live results; every row with the tid gets the new code,
                // and the null check skips any element that get returns as null.
                for (int i = 0; i < uploadMediaModels.size(); i++) {
                    final UploadMediaModel uploadMediaModel = uploadMediaModels.get(i);
                    if (uploadMediaModel != null) {
                        uploadMediaModel.setStatus(status.getCode());
                    }
                }
            }
        });
    }

    public static void updateSendFile(final Realm realm, final long tid, final String filePath,
                                      final String cipherKey) {

        RealmUtils.executeTransaction(realm, new Transaction() {
            @Override
            public void execute(Realm transactionRealm) {
                final RealmResults<UploadMediaModel> uploadMediaModels = realm.where(UploadMediaModel.class).equalTo(
                        "tid", tid).findAll();
                for (UploadMediaModel uploadMediaModel : uploadMediaModels) {
                    // A null path or key is only logged, once per matching row, and is still
                    // written below, so it overwrites whatever value the row held.
                    if (filePath == null || cipherKey == null) {
                        NLog.debug("MessageDAO", "updateCompressedFile : something null :  filePath : [" + filePath
                                + "] cipherKey : [" + cipherKey + "]");
                    }
                    if (uploadMediaModel != null) {
                        uploadMediaModel.setSendFilePath(filePath);
                        uploadMediaModel.setMessageKey(cipherKey);
                    }
                }
            }
        });

    }

    public static void updateFileUrls(final Realm realm, final long tid, final String fileUrl,
                                      final String thumbnailUrl, final String storyFileUrl, final String storyThumbnailUrl) {
        RealmUtils.executeTransaction(realm, new Transaction() {
            @Override
            public void execute(Realm realm) {
                final RealmResults<UploadMediaModel> uploadMediaModels = realm.where(UploadMediaModel.class).equalTo(
                        "tid", tid).findAll();
                // Each URL is written only when StringUtils.isNotEmpty accepts it, so a null or
                // empty argument keeps the stored value; for example, passing only fileUrl updates
                // that field and leaves the three others alone.
                for (UploadMediaModel uploadMediaModel : uploadMediaModels) {
                    if (StringUtils.isNotEmpty(fileUrl)) {
                        uploadMediaModel.setFileUrl(fileUrl);
                    }
                    if (StringUtils.isNotEmpty(thumbnailUrl)) {
                        uploadMediaModel.setThumbnailUrl(thumbnailUrl);
                    }
                    if (StringUtils.isNotEmpty(storyFileUrl)) {
                        uploadMediaModel.setStoryFileUrl(storyFileUrl);
                    }
                    if (StringUtils.isNotEmpty(storyThumbnailUrl)) {
                        uploadMediaModel.setStoryThumbnailUrl(storyThumbnailUrl);
                    }
                }
            }
        });
    }

    public static void updateStatusAll(final Realm realm, final SendStatus fromStatus, final SendStatus toStatus) {

        RealmUtils.executeTransaction(realm, new Transaction() {
            @Override
            public void execute(Realm transactionRealm) {
                // Moves every row whose code equals fromStatus's code to toStatus's code in one
                // transaction; if both statuses are the same, rows are rewritten with an unchanged
                // value.
                final RealmResults<UploadMediaModel> uploadMediaModels = realm.where(UploadMediaModel.class).equalTo(
                        "status", fromStatus.getCode()).findAll();
                for (UploadMediaModel uploadMediaModel : uploadMediaModels) {
                    uploadMediaModel.setStatus(toStatus.getCode());
                }
            }
        });
    }

    public static void save(final Realm realm, final UploadMediaModel model) {
        // A null model returns at once without opening a transaction; otherwise insertOrUpdate
        // adds the row or replaces the one with the same primary key.
        if (model != null) {
            RealmUtils.executeTransaction(realm, new Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(model);
                }
            });
        }
    }

    public static UploadMediaModel findFirstByTid(final Realm realm, final long tid) {
        // Returns null when no row has the tid; with several matches, the first one the query
        // yields is returned.
        return realm.where(UploadMediaModel.class).equalTo("tid", tid).findFirst();
    }

    public static UploadMediaModel findFirstByTidAndStatus(final Realm realm, final long tid, final SendStatus status) {
        // Like findFirstByTid but the row must also carry the given status code, so a row with a
        // different status yields null.
        return realm.where(UploadMediaModel.class).equalTo("tid", tid).equalTo("status", status.getCode()).findFirst();
    }

    public static RealmResults<UploadMediaModel> findAllSortedByTid(final Realm realm) {
        // All rows, highest tid first.
        return realm.where(UploadMediaModel.class).findAllSorted("tid", Sort.DESCENDING);
    }

    public static RealmResults<UploadMediaModel> findAllWithoutFileUrlAsync(final Realm realm) {
        // Rows still lacking a fileUrl, newest tid first; since updateFileUrls sets fileUrl only
        // when it is non-empty, a row leaves this set once a real URL is stored. The async results
        // fill in later, so callers must wait for them to load before reading.
        return realm.where(UploadMediaModel.class).isNull("fileUrl").findAllSortedAsync("tid", Sort.DESCENDING);
    }

}
