/*
 * Static Realm access for DownloadMediaModel rows keyed by url, storing each download's status as
 * the integer code of a DownloadStatus. Lookups read the passed Realm directly; save, status
 * update and delete run inside RealmUtils.executeTransaction using the callback's Realm. exists
 * and getDownloadStatus are built on findByUrl, so they share its handling of an empty url.
 */
package com.peldatia.snow.database.worker;

import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.constants.DataModelConstants.DownloadStatus;
import com.peldatia.snow.database.model.DownloadMediaModel;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.Iterator;
import java.util.List;

public class DownloadMediaDao {

    public static DownloadMediaModel findByUrl(Realm realm, String url) {
        // An empty url returns null without querying, which makes exists false and
        // getDownloadStatus fall back to NOT_TRIED.
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        return realm.where(DownloadMediaModel.class).equalTo("url", url).findFirst();
    }

    public static RealmResults<DownloadMediaModel> findAllDownloads(Realm realm) {
        return realm.where(DownloadMediaModel.class).findAll();
    }

    public static RealmResults<DownloadMediaModel> findByStatus(Realm realm, DownloadStatus downloadStatus) {
        return realm.where(DownloadMediaModel.class).equalTo("downloadStatus", downloadStatus.getCode()).findAll();
    }

    /**
     * Chains one equalTo per url with or(): ["a","b","c"] becomes url=="a" OR url=="b" OR
     * url=="c". An empty list adds no condition, so every download row is returned.
     */
    public static RealmResults<DownloadMediaModel> findByUrls(Realm realm, final List<String> urls) {
        RealmQuery<DownloadMediaModel> query = realm.where(DownloadMediaModel.class);
        Iterator<String> it = urls.iterator();
        if (it.hasNext()) {
            query = query.equalTo("url", it.next());
            while (it.hasNext()) {
                query = query.or().equalTo("url", it.next());
            }
        }

        return query.findAll();
    }

    public static void saveDownloadMedia(Realm realm, final DownloadMediaModel downloadMediaModel) {
        RealmUtils.executeTransaction(realm, r -> r.insertOrUpdate(downloadMediaModel));
    }

    public static void updateDownloadStatus(Realm realm, final String url, final DownloadStatus downloadStatus) {
        RealmUtils.executeTransaction(realm, r -> {
            // Every row with this url is updated, not just the first; when none match, nothing
            // changes.
            RealmResults<DownloadMediaModel> downloads = findAllByUrl(r, url);

            for (DownloadMediaModel download : downloads) {
                download.setDownloadStatus(downloadStatus.getCode());
            }
        });
    }

    /**
     * Unlike findByUrl, this has no empty-url check and returns all matches.
     */
    public static RealmResults<DownloadMediaModel> findAllByUrl(Realm realm, final String url) {
        return realm.where(DownloadMediaModel.class).equalTo("url", url).findAll();
    }

    public static void deleteByUrl(Realm realm, String url) {
        RealmUtils.executeTransaction(realm, r -> {
            findAllByUrl(r, url).deleteAllFromRealm();
        });
    }

    public static boolean exists(Realm realm, final String url) {
        DownloadMediaModel downloadMediaModel = findByUrl(realm, url);
        return (downloadMediaModel != null);
    }

    public static int getDownloadStatus(Realm realm, final String url) {
        // Rows that are missing report NOT_TRIED instead of null, so callers always get a code.
        int status = DownloadStatus.NOT_TRIED.getCode();

        DownloadMediaModel downloadMediaModel = findByUrl(realm, url);
        if (downloadMediaModel != null) {
            status = downloadMediaModel.getDownloadStatus();
        }

        return status;
    }
}
