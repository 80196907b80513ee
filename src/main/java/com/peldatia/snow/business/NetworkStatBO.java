/*
 * Rates network throughput from stored NetworkStatModel rows and keeps a three-level speed code in
 * MyInfoSharedPref. saveNetworkStat queues one row onto the default Realm handler pool.
 * updateSpeedType queues a job on the same pool that sums size and elapsedTime over all rows,
 * compares the rate with the SpeedType bandwidth thresholds, and writes the preference only when
 * the level changes. Both methods return before their Realm work runs.
 */
package com.peldatia.snow.business;

import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.database.RealmHandlerPoolManager;
import com.peldatia.snow.database.RealmRunnable;
import com.peldatia.snow.database.model.NetworkStatModel;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.worker.NetworkStatDao;
import com.nhncorp.nelo2.android.NeloLog;

import io.realm.Realm;

import me.snow.common.Connectivity.NetworkType;

public class NetworkStatBO {

    /**
     * Pairs each stored preference code (0, 1 or 2) with a bandwidth threshold. The LOW and
     * MODERATE bandwidths act as upper bounds in updateSpeedType.
     */
    public enum SpeedType {
        GOOD(0, 2000),
        MODERATE(1, 550),
        LOW(2, 150);


        final int code;
        final int bandwidth;

        SpeedType(int code, int bandwidth) {
            this.code = code;
            this.bandwidth = bandwidth;
        }

        public int getBandwidth() {
            return this.bandwidth;
        }

        public int getCode() {
            return this.code;
        }

        /**
         * Looks up a level by its code and falls back to GOOD for any code that matches none, so
         * an unexpected stored value is logged as GOOD. This int overload sits beside the enum's
         * built-in valueOf(String).
         */
        public static SpeedType valueOf(int code) {
            for (SpeedType t : values()) {
                if (t.getCode() == code) {
                    return t;
                }
            }
            return GOOD;
        }

    }


    public static void updateSpeedType() {
        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(final Realm realm) {

                // The aggregate queries cover the whole table with no time window, so every saved
                // row counts.
                long itemCount = realm.where(NetworkStatModel.class).count();
                long totalSize = realm.where(NetworkStatModel.class).sum("size").longValue();
                int totalTime = realm.where(NetworkStatModel.class).sum("elapsedTime").intValue();

                NetworkType[] networkTypes = NetworkType.values();
                String networkType = "";

                for (NetworkType type : networkTypes) {
                    long size = realm.where(NetworkStatModel.class).equalTo("networkType", type.getCode()).sum("size").longValue();
                    int elapsed = realm.where(NetworkStatModel.class).equalTo("networkType", type.getCode()).sum("elapsedTime").intValue();
                    // For each network type the rate stays -1 when either sum is zero, which also
                    // keeps the division from running on zero. The results build a suffix of
                    // /code:rate segments that only the change log below includes.
                    int result = -1;
                    if (size != 0 && elapsed != 0) {
                        // The long division happens before Math.round, so the fraction is already
                        // dropped. For example, a size of 3,000,000 and an elapsed sum of 1,000
                        // give 3000 / 10 = 300.
                        result = Math.round(size / elapsed / 10);
                    }
                    networkType += "/" + type.getCode() + ":" + result;
                }

                if (itemCount > 20 && totalSize != 0 && totalTime != 0) {
                    //20개 초과 아이템이 들어와야 하고, total size 와 total time 둘 다 0이 아니어야 한다.
                    //아래 BPS 는 로그에 KBps 로 남긴다.

                    int BPS = Math.round(totalSize / totalTime / 10);
                    int beforeType = MyInfoSharedPref.getPrefs().getNetworkSpeedControl();

                    //기준보다 느리지 않으면 좋음으로 처리한다.
                    int currentType = SpeedType.GOOD.getCode();
                    // Worked example: a BPS of 300 is not below 150 but is below 550, so the level
                    // becomes MODERATE (1). A BPS of 149 gives LOW (2), and a BPS of 550 gives
                    // GOOD (0).
                    if (BPS < SpeedType.LOW.getBandwidth()) {
                        currentType = SpeedType.LOW.getCode();
                    } else if (BPS < SpeedType.MODERATE.getBandwidth()) {
                        currentType = SpeedType.MODERATE.getCode();
                    }

                    // Only a changed level is written back and reported through NeloLog at error
                    // level with the per-type suffix. An unchanged level is logged at debug only
                    // and without the suffix.
                    if (currentType != beforeType) {
                        String eventDetail = AppUtils.getCountryCode() + "/change was:" + SpeedType.valueOf(beforeType).name() +
                                "/tobe:" + SpeedType.valueOf(currentType).name() + "/" + BPS + "KBps" + networkType;
                        NLog.debug("NetworkSpeedControl", eventDetail);
                        NeloLog.error("NetworkSpeedControl", eventDetail);
                        MyInfoSharedPref.getPrefs().setNetworkSpeedControl(currentType);
                    } else {
                        String eventDetail = AppUtils.getCountryCode() + "/don't change was:" + SpeedType.valueOf(beforeType).name() +
                                "/tobe:" + SpeedType.valueOf(currentType).name() + "/" + BPS + "KBps";
                        NLog.debug("NetworkSpeedControl", eventDetail);
                    }
                }
            }
        });
    }

    /**
     * The save runs asynchronously on the same pool used by updateSpeedType, so a caller cannot
     * assume the row is stored when this method returns.
     */
    public static void saveNetworkStat(final NetworkStatModel model) {
        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(final Realm realm) {
                NetworkStatDao.save(realm, model);
            }
        });
    }
}
