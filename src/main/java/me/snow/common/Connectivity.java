/*
 * Reports whether the device is online and what kind of network it uses. It asks android's
 * ConnectivityManager for the active network and TelephonyManager for the carrier. A missing
 * context or service yields a default: not connected, NONE, or an empty carrier name.
 */
package me.snow.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** The device's current network, read from android's connectivity and telephony services. */
public final class Connectivity {

    /** Kind of network, with the code stored in network statistics. */
    public enum NetworkType {
        NONE(0), WIFI(1), MOBILE_2G(2), MOBILE_3G(3), MOBILE_4G(4), OTHER(9);

        private final int code;

        NetworkType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private Connectivity() {
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static NetworkType getCurrent() {
        return getNetworkType();
    }

    public static NetworkType getNetworkType() {
        NetworkInfo info = activeNetwork(SnowApplication.getAppContext());
        // A network that exists but is not connected counts as NONE.
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI;
        }
        // Networks that are neither Wi-Fi nor mobile, such as ethernet, become OTHER before any
        // subtype is checked.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.OTHER;
        }
        // Only LTE maps to 4G, and the listed older subtypes map to 2G. Every other subtype,
        // including unknown and newer ones, falls to the 3G default.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.MOBILE_4G;
            default:
                return NetworkType.MOBILE_3G;
        }
    }

    public static String getCarrierName() {
        Context context = SnowApplication.getAppContext();
        TelephonyManager telephony = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = telephony == null ? null : telephony.getNetworkOperatorName();
        // An unavailable context or telephony service, or a null operator name, gives an empty
        // string rather than null.
        return name == null ? "" : name;
    }

    /**
     * Shared by isConnected and getNetworkType; null when there is no context, no service, or no
     * active network.
     */
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
