/*
 * Maps a media URL to a long lid stored in Realm, using one shared ChatDownloadMediaInfoDao.
 * getLid reads the mapping with RealmRunner.query, and saveLid and deleteLid change it with
 * RealmRunner.execute.
 */
package com.peldatia.snow.bdo.message;

import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.ChatDownloadMediaInfoModel;
import com.peldatia.snow.database.worker.ChatDownloadMediaInfoDao;

import io.realm.Realm;

import rx.functions.Action1;
import rx.functions.Func1;

public class ChatDownloadMediaInfoBO {

    final static ChatDownloadMediaInfoDao dao = new ChatDownloadMediaInfoDao();

    public static long getLid(final String mediaUrl) {
        return (Long) RealmRunner.query(new Func1<Realm, Object>() {
            @Override
            public Object call(Realm realm) {
                ChatDownloadMediaInfoModel model = dao.findMediaInfoByUrl(realm, mediaUrl);
                // A URL with no stored record yields 0, so callers cannot tell a missing entry
                // from a stored lid of 0.
                return model == null ? 0L : model.getLid();
            }
        });
    }

    public static void saveLid(final String mediaUrl, final long lid) {
        RealmRunner.execute(new Action1<Realm>() {
            @Override
            public void call(Realm realm) {
                // A new model is built on each save and passed to saveMediaInfo with only the URL
                // and lid set; no existing record is read first.
                ChatDownloadMediaInfoModel chatDownloadMediaInfoModel = new ChatDownloadMediaInfoModel();
                chatDownloadMediaInfoModel.setUrl(mediaUrl);
                chatDownloadMediaInfoModel.setLid(lid);
                dao.saveMediaInfo(realm, chatDownloadMediaInfoModel);
            }
        });
    }

    public static void deleteLid(final String mediaUrl) {
        RealmRunner.execute(new Action1<Realm>() {
            @Override
            public void call(Realm realm) {
                dao.deleteMediaInfo(realm, mediaUrl);
            }
        });
    }

}
