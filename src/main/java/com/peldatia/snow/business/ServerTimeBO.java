/*
 * Measures how far the device clock is from the server clock and keeps that offset in shared
 * preferences. syncServerTime refreshes the offset on the default Realm pool, and toServerTime
 * adds it to a client timestamp.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.database.RealmHandlerPoolManager;
import com.peldatia.snow.database.RealmRunnable;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.network.api.CommonApiHelper;
import com.peldatia.snow.object.response.TimeResponse;

import io.realm.Realm;

public class ServerTimeBO {


    /**
     * Adds the stored gap, which is measured in seconds and stays 0 unless the last sync found a
     * drift of at least 300 seconds; e.g. 1000 with a gap of -400 gives 600.
     */
    public static long toServerTime(long clientTime) {
        long betweenClientServerGap = CommonInfoSharedPref.getPrefs().getServerTimeBetweenClientTimeGap();
        return clientTime + betweenClientServerGap;
    }


    public static void syncServerTime() {
        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                try {
                    // Cleared first, so a failed request leaves the gap at 0; exceptions are
                    // swallowed.
                    CommonInfoSharedPref.getPrefs().setServerTimeBetweenClientTimeGap(0);

                    // 서버 시간 sync 작업.
                    TimeResponse timeResponse = CommonApiHelper.getServerTime();
                    long clientTime = System.currentTimeMillis() / 1000;
                    long serverTime = timeResponse.getTime();
                    long betweenClientServerGap = serverTime - clientTime;
                    CommonInfoSharedPref.getPrefs().setServerTime(serverTime);

                    // 5분 이상 차이날 경우에만 값 저장.
                    if (Math.abs(betweenClientServerGap) >= 300l) {
                        CommonInfoSharedPref.getPrefs().setServerTimeBetweenClientTimeGap(betweenClientServerGap);
                    }
                } catch (Exception e) {

                }
            }
        });


    }
}
