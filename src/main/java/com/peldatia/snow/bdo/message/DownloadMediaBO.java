/*
 * Keeps per-URL download records for chat media in Realm through DownloadMediaDao. Methods that
 * take a Realm run their DAO call on the caller's instance. Methods without one do their own work
 * through RealmRunner.execute or RealmRunner.query. saveDownloadMedia and deleteDownloadMedia also
 * keep ChatDownloadMediaInfoBO's URL-to-lid entry in step, adding or removing it after the
 * download record. insertDownloadMedia writes only the download record.
 */
package com.peldatia.snow.bdo.message;

import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.DownloadMediaModel;
import com.peldatia.snow.database.worker.DownloadMediaDao;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

public class DownloadMediaBO {

    public static DownloadMediaModel getDownloadMedia(Realm realm, String url) {
        return DownloadMediaDao.findByUrl(realm, url);
    }

    public static RealmResults<DownloadMediaModel> getAllDownloadMedia(Realm realm) {
        return DownloadMediaDao.findAllDownloads(realm);
    }

    public static RealmResults<DownloadMediaModel> getDownloadMediaByKeys(Realm realm, List<String> urls) {
        return DownloadMediaDao.findByUrls(realm, urls);
    }

    /**
     * tid is not stored on the download record; it is saved as the lid for url in
     * ChatDownloadMediaInfoBO.
     */
    public static void saveDownloadMedia(final long tid,
                                         final String url,
                                         final String thumbUrl,
                                         final String chatId,
                                         final int itemType,
                                         final DataModelConstants.DownloadStatus downloadStatus) {

        RealmRunner.execute(new Action1<Realm>() {
            @Override
            public void call(Realm realm) {
                DownloadMediaModel downloadMedia = new DownloadMediaModel();
                downloadMedia.setMessageKey(chatId);
                downloadMedia.setMediaType(itemType);
                // The status is stored as its code, not as the enum itself.
                downloadMedia.setDownloadStatus(downloadStatus.getCode());
                downloadMedia.setUrl(url);
                downloadMedia.setThumbnailUrl(thumbUrl);
                DownloadMediaDao.saveDownloadMedia(realm, downloadMedia);
            }
        });
        // This runs as its own RealmRunner.execute after the block above, so the download record
        // and the lid are written in two separate calls rather than one.
        ChatDownloadMediaInfoBO.saveLid(url, tid);
    }

    public static void setDownloadStatus(Realm realm, String url, DataModelConstants.DownloadStatus downloadStatus) {
        DownloadMediaDao.updateDownloadStatus(realm, url, downloadStatus);
    }

    public static void deleteDownloadMedia(final String downloadMediaUrl) {
        RealmRunner.execute(new Action1<Realm>() {
            @Override
            public void call(Realm realm) {
                DownloadMediaDao.deleteByUrl(realm, downloadMediaUrl);
            }
        });
        // Same order as saving: the download record is deleted first, then the URL's lid entry in
        // a second call.
        ChatDownloadMediaInfoBO.deleteLid(downloadMediaUrl);
    }

    /**
     * Wraps setDownloadStatus in RealmRunner.execute for callers that hold no Realm.
     */
    public static void setDownloadStatusOf(final String downloadMediaUrl, final DataModelConstants.DownloadStatus downloadStatus) {
        RealmRunner.execute(new Action1<Realm>() {
            @Override
            public void call(Realm realm) {
                setDownloadStatus(realm, downloadMediaUrl, downloadStatus);
            }
        });
    }

    /**
     * Builds the same record as saveDownloadMedia but leaves ChatDownloadMediaInfoBO untouched, so
     * no lid is saved for the URL.
     */
    public static void insertDownloadMedia(final String url,
                                           final String thumbUrl,
                                           final String chatId,
                                           final int itemType,
                                           final DataModelConstants.DownloadStatus downloadStatus) {
        RealmRunner.execute(new Action1<Realm>() {
            @Override
            public void call(Realm realm) {
                DownloadMediaModel downloadMedia = new DownloadMediaModel();
                downloadMedia.setMessageKey(chatId);
                downloadMedia.setMediaType(itemType);
                downloadMedia.setDownloadStatus(downloadStatus.getCode());
                downloadMedia.setUrl(url);
                downloadMedia.setThumbnailUrl(thumbUrl);
                DownloadMediaDao.saveDownloadMedia(realm, downloadMedia);
            }
        });
    }

    /**
     * All URLs are updated inside one RealmRunner.execute call, with one updateDownloadStatus per
     * URL in list order; an empty list does nothing.
     */
    public static void setDownloadStatusForAll(final List<String> downloadMediaUrls, final DataModelConstants.DownloadStatus downloadStatus) {
        RealmRunner.execute(new Action1<Realm>() {
            @Override
            public void call(Realm realm) {
                for (String downloadMediaUrl : downloadMediaUrls) {
                    DownloadMediaDao.updateDownloadStatus(realm, downloadMediaUrl, downloadStatus);
                }
            }
        });
    }

    /**
     * Works on the caller's Realm: each record found with status DOWNLOADING is set to FAIL,
     * matched by its URL.
     */
    public static void markDownloadingAsFailed(Realm realm) {
        List<DownloadMediaModel> downloadingList = DownloadMediaDao.findByStatus(realm, DataModelConstants.DownloadStatus.DOWNLOADING);
        for (DownloadMediaModel download : downloadingList) {
            DownloadMediaDao.updateDownloadStatus(realm, download.getUrl(), DataModelConstants.DownloadStatus.FAIL);
        }
    }

    /**
     * The answer comes from DownloadMediaDao.exists for the URL, and the Object from
     * RealmRunner.query is unboxed as a Boolean.
     */
    public static boolean isDownloaded(final String downloadUrl) {
        return (Boolean) RealmRunner.query(new Func1<Realm, Object>() {
            @Override
            public Object call(Realm realm) {
                return DownloadMediaDao.exists(realm, downloadUrl);
            }
        });
    }

    /**
     * Reads inside RealmRunner.query and casts the returned Object back to DownloadStatus.
     */
    public static DataModelConstants.DownloadStatus getDownloadStatus(final String downloadMediaUrl) {
        return (DataModelConstants.DownloadStatus) RealmRunner.query(new Func1<Realm, Object>() {
            @Override
            public Object call(Realm realm) {
                return DataModelConstants.DownloadStatus.valueOf(DownloadMediaDao.getDownloadStatus(realm, downloadMediaUrl));
            }
        });
    }

}
