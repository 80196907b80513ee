/*
 * Instance methods that save, delete and look up ChatDownloadMediaInfoModel rows by url, with
 * writes run through Realm's synchronous executeTransaction.
 */
package com.peldatia.snow.database.worker;

import com.peldatia.snow.database.model.ChatDownloadMediaInfoModel;

import io.realm.Realm;

public class ChatDownloadMediaInfoDao {

    public void saveMediaInfo(Realm realm, ChatDownloadMediaInfoModel chatDownloadMediaInfoModel) {
        realm.executeTransaction(r -> {
            r.insertOrUpdate(chatDownloadMediaInfoModel);
        });
    }

    /**
     * Removes every row with this url; when none match, the transaction commits with no change.
     */
    public void deleteMediaInfo(Realm realm, String url) {
        realm.executeTransaction(r -> {
            r.where(ChatDownloadMediaInfoModel.class)
                    .equalTo("url", url)
                    .findAll()
                    .deleteAllFromRealm();
        });
    }

    /**
     * Returns null when no row has this url.
     */
    public ChatDownloadMediaInfoModel findMediaInfoByUrl(Realm realm, String url) {
        return realm.where(ChatDownloadMediaInfoModel.class)
                .equalTo("url", url)
                .findFirst();
    }
}
