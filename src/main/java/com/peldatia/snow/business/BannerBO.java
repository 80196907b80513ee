/*
 * Decides which locally stored banners may be shown now, and keeps the local banner table in line
 * with a banner list from the server. The display check combines the banner's start/end window
 * with its popup-block setting and the locally kept last display time and shown flag. syncBanners
 * matches local and server banners by bannerSeq: it adds new ones, updates server fields on
 * existing ones while keeping their local display state, and deletes banners the server no longer
 * lists. All reads and writes go through BannerDao on the Realm passed in.
 */
package com.peldatia.snow.business;

import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.model.BannerModel;
import com.peldatia.snow.database.worker.BannerDao;
import com.peldatia.snow.object.response.CommonGoBanner;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BannerBO {

    /**
     * Keys banners by bannerSeq through CollectionUtils.toMap; the sync logic below compares local
     * and server lists only by these keys.
     */
    private static Map<Integer, BannerModel> toSeqMap(List<BannerModel> bannerModelList) {
        return CollectionUtils.toMap(bannerModelList, new CollectionUtils.Function<Integer, BannerModel>() {
            @Override
            public Integer apply(BannerModel t) {
                return t.getBannerSeq();
            }
        });
    }

    /**
     * Filters the banners of one type through isDisplayable at the current second, keeping the
     * order BannerDao returns them in; an empty list means none can be shown now.
     */
    public static List<BannerModel> getActiveBanners(Realm realm, int bannerType) {
        RealmResults<BannerModel> bannerModelList = BannerDao.findBannersByType(realm, bannerType);
        List<BannerModel> activeBannerList = new ArrayList<BannerModel>();
        for (BannerModel bannerModel : bannerModelList) {
            if (isDisplayable(bannerModel)) {
                activeBannerList.add(bannerModel);
            }
        }
        return activeBannerList;
    }

    /**
     * Looks the banner up with BannerDao.findCurrentBanner and returns null both when nothing is
     * found and when isDisplayable rejects it.
     */
    public static BannerModel getActiveBanner(Realm realm, int bannerSeq) {
        BannerModel bannerModel = BannerDao.findCurrentBanner(realm, bannerSeq);
        if (bannerModel == null)
            return null;
        if (!isDisplayable(bannerModel)) {
            return null;
        }

        return bannerModel;
    }

    /**
     * Same gate as getActiveBanner, but the lookup is BannerDao.findBannerBySeq.
     */
    public static BannerModel getValidBanner(Realm realm, int bannerSeq) {
        BannerModel bannerModel = BannerDao.findBannerBySeq(realm, bannerSeq);
        if (bannerModel == null)
            return null;
        if (!isDisplayable(bannerModel)) {
            return null;
        }

        return bannerModel;
    }

    /**
     * Checks run in order: the time window, then the popup-block mode, then the hours since the
     * last display.
     */
    private static boolean isDisplayable(BannerModel bannerModel) {
        if (bannerModel == null) return false;

        // Current time in whole seconds cast to int, compared against the int start, end and last
        // display times stored on the banner.
        int now = (int) (System.currentTimeMillis() / 1000L);

        // Both ends are inclusive: a banner with start 100 and end 200 passes at now 100 and at
        // now 200 but not at 201.
        if (!(now >= bannerModel.getStartDatetime() && now <= bannerModel.getEndDatetime())) {
            return false;
        }

        int popupBlockHours = bannerModel.getPopupBlockHours();

        // In this mode a banner keeps showing until its isShow flag is set, which
        // updateDisplayState does.
        if (popupBlockHours == DataModelConstants.BannerBlockHoursType.ONLY_ONCE_SHOW.getCode()) {
            if (!bannerModel.isShow()) {
                return true;
            }
            return false;
        }

        if (popupBlockHours == DataModelConstants.BannerBlockHoursType.CONTINUOUS_SHOW.getCode()) {
            return true;
        }

        // Integer division truncates to whole hours. For example, 10,799 seconds since the last
        // display gives 2, so a banner with popupBlockHours 3 stays hidden until 10,800 seconds
        // have passed. A last display time of 0, as set for new banners, gives a large value and
        // lets the banner through.
        int diffTime = (now - bannerModel.getLastDisplayTime()) / 3600; //last 측정이 후 마지막 display 이후 시간 (hours)

        if (!(diffTime >= bannerModel.getPopupBlockHours())) {
            return false;
        }

        return true;

    }

    /**
     * Records when and whether a banner was shown; isDisplayable reads these back through
     * getLastDisplayTime and isShow.
     */
    public static void updateDisplayState(Realm realm, int bannerSeq, int lastDisplayTime, boolean isShow) {
        BannerDao.updateDisplayState(realm, bannerSeq, lastDisplayTime, isShow);
    }

    public static void syncBanners(Realm realm, CommonGoBanner bannerInfo) {
        // A null or empty server list wipes every local banner instead of going through the
        // per-seq comparison.
        if (bannerInfo.getData() == null || bannerInfo.getData().size() < 1) {
            BannerDao.deleteAllBanners(realm);
        } else {

            List<BannerModel> localBanners = BannerDao.findAllBanners(realm);
            Map<Integer, BannerModel> localBySeq = toSeqMap(localBanners);

            List<BannerModel> serverBanners = bannerInfo.getData();
            Map<Integer, BannerModel> serverBySeq = toSeqMap(serverBanners);

            applyChanges(realm, localBySeq, serverBySeq);
        }
    }

    /**
     * Server models not yet stored locally are saved with a reset display state, and matched ones
     * get the server fields copied onto the stored row. Local seqs absent from the server list are
     * deleted afterwards.
     */
    private static void applyChanges(Realm realm, Map<Integer, BannerModel> localBySeq, Map<Integer, BannerModel> serverBySeq) {
        for (final BannerModel model : serverBySeq.values()) {
            if (!localBySeq.containsKey(model.getBannerSeq())) {
                model.setLastDisplayTime(0);
                model.setIsShow(false);
                BannerDao.saveBanner(realm, model);
            } else {
                // Values are read into final locals before the transaction because the anonymous
                // Transaction can only capture finals; the stored row is then looked up again
                // inside it.
                final int bannerSeq = model.getBannerSeq();
                final int bannerType = model.getBannerType();
                final int startDatetime = model.getStartDatetime();
                final int endDatetime = model.getEndDatetime();
                final String imagePath = model.getImagePath();
                final String endpage = model.getEndpage();
                final int popupBlockHours = model.getPopupBlockHours();
                final String backgroundColor = model.getBackgroundColor();
                final int bannerHeight = model.getBannerHeight();
                // The last display time and shown flag come from the local copy, so a sync keeps
                // the record of when and whether an existing banner was already seen.
                final int lastDisplayTime = localBySeq.get(model.getBannerSeq()).getLastDisplayTime();
                final boolean isShow = localBySeq.get(model.getBannerSeq()).isShow();
                RealmUtils.executeTransaction(realm, new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        BannerModel bm = BannerDao.findBannerBySeq(realm, bannerSeq);
                        // If the row is gone by the time this transaction runs, the update is
                        // skipped without error.
                        if (bm != null) {
                            bm.setBannerType(bannerType);
                            bm.setStartDatetime(startDatetime);
                            bm.setEndDatetime(endDatetime);
                            bm.setImagePath(imagePath);
                            bm.setEndpage(endpage);
                            bm.setPopupBlockHours(popupBlockHours);
                            bm.setBackgroundColor(backgroundColor);
                            bm.setBannerHeight(bannerHeight);
                            bm.setLastDisplayTime(lastDisplayTime);
                            bm.setIsShow(isShow);
                        }
                    }
                });
            }
        }

        // Runs after saving and updating, so a seq present on both sides is never deleted.
        for (BannerModel model : localBySeq.values()) {
            if (!serverBySeq.containsKey(model.getBannerSeq())) {
                BannerDao.deleteBannersBySeq(realm, model.getBannerSeq());
            }
        }
    }


}
