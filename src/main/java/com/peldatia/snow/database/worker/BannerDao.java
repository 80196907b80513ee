/*
 * Static Realm reads and writes for BannerModel rows, keyed by bannerSeq and grouped by
 * bannerType. Reads run directly on the Realm passed in and return either the first match, a null,
 * or live RealmResults. Each write method wraps its work in RealmUtils.executeTransaction and uses
 * the Realm handed to the transaction callback. findCurrentBanner picks, among banners of one
 * type, the first whose start and end window contains the current time in seconds.
 */
package com.peldatia.snow.database.worker;

import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.snow.database.model.BannerModel;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class BannerDao {
    /**
     * Returns null when no banner has this seq.
     */
    public static BannerModel findBannerBySeq(Realm realm, int bannerSeq) {
        return realm.where(BannerModel.class)
                .equalTo("bannerSeq", bannerSeq)
                .findFirst();
    }

    public static RealmResults<BannerModel> findAllBanners(Realm realm) {
        return realm.where(BannerModel.class).findAll();
    }

    public static void updateDisplayState(Realm realm, int seq, int lastDisplayTime, boolean isShow) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The lookup uses the callback's Realm, so the row being edited belongs to the
                // open write transaction; when no row matches, nothing is written.
                BannerModel result = realm.where(BannerModel.class).equalTo("bannerSeq", seq)
                        .findFirst();
                if (result != null) {
                    result.setLastDisplayTime(lastDisplayTime);
                    result.setIsShow(isShow);
                }
            }
        });
    }

    public static void saveBanner(Realm realm, BannerModel banner) {
        // A null banner is ignored and no transaction is opened.
        if (null != banner) {
            RealmUtils.executeTransaction(realm, new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(banner);
                }
            });
        }
    }

    public static RealmResults<BannerModel> findBannersByType(Realm realm, int bannerType) {
        return realm.where(BannerModel.class)
                .equalTo("bannerType", bannerType)
                .findAll();
    }

    public static void deleteAllBanners(Realm realm) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(BannerModel.class);
            }
        });
    }

    /**
     * Sorting ascending by bannerSeq makes the lowest seq win when windows overlap: with now=1000,
     * seq 3 spanning 900–1100 and seq 5 spanning 950–1050, seq 3 is returned; with no active
     * banner of the type, null is returned.
     */
    public static BannerModel findCurrentBanner(Realm realm, int bannerType) {
        RealmResults<BannerModel> bannerModels = realm.where(BannerModel.class)
                .equalTo("bannerType", bannerType)
                .findAllSorted("bannerSeq", Sort.ASCENDING);

        // Device time in milliseconds divided down to seconds, the unit the start and end fields
        // are compared in; both bounds are inclusive.
        long now = System.currentTimeMillis() / 1000L;
        for (BannerModel banner : bannerModels) {
            long start = banner.getStartDatetime();
            long end = banner.getEndDatetime();
            if (start <= now && now <= end) {
                return banner;
            }
        }
        return null;
    }

    public static void deleteBannersBySeq(Realm realm, int bannerSeq) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<BannerModel> model = realm.where(BannerModel.class)
                        .equalTo("bannerSeq", bannerSeq)
                        .findAll();
                int size = model.size();
                // Matching rows are first copied into a plain list and deleted in a second pass,
                // so no deletion happens while iterating over the query results.
                List<BannerModel> deleteList = new ArrayList<BannerModel>();
                for (int i = 0; i < size; i++) {
                    deleteList.add(model.get(i));
                }
                for (BannerModel delete : deleteList) {
                    delete.deleteFromRealm();
                }

            }
        });
    }



}
