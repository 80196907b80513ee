/*
 * Maps a plain mobile network status to a finer one using the radio type constants from
 * TelephonyManager. Only MOBILE is refined; every other status passes through unchanged.
 */
package com.peldatia.snow.feature.messenger.chat.util;

import android.telephony.TelephonyManager;

import me.snow.chat.enums.NetworkStatus;

public class NetworkStatusResolver {

    /**
     * Older radio types return MOBILE, the EVDO, HSPA, UMTS and eHRPD family returns MOBILE_3G,
     * and only LTE returns MOBILE_4G. Any unlisted value, such as NETWORK_TYPE_UNKNOWN, also falls
     * back to MOBILE.
     */
    private static NetworkStatus mobileStatusFromType(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return NetworkStatus.MOBILE;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkStatus.MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkStatus.MOBILE_4G;
        }

        return NetworkStatus.MOBILE;
    }

    /**
     * NetworkStatus.Mobile일 경우에만 세분화 시킵니다.
     */
    public static NetworkStatus refineStatus(NetworkStatus oldStatus, int networkType) {
        // For example MOBILE with NETWORK_TYPE_LTE becomes MOBILE_4G, while any other status is
        // returned as given and networkType is ignored.
        NetworkStatus result = oldStatus;
        if (oldStatus == NetworkStatus.MOBILE) {
            result = mobileStatusFromType(networkType);
        }
        return result;
    }

}
