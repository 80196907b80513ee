/*
 * Static helpers that answer device, API-level, package and region questions from Build,
 * PackageManager, TelephonyManager and the app-wide context held by SnowApplication. Several
 * answers are memoized in static fields on their first call and reused for the life of the
 * process: the manufacturer checks, the version name and the country code. isKorea, isJapan and
 * isNotKoreaOrJapan all go through getCountryCode, so they share its cached value and its SIM,
 * network, then locale fallback order. isInJapanThailandTaiwan reads the same three sources but
 * neither caches nor trims them.
 */
package com.peldatia.nb.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.peldatia.nb.common.util.logger.NLog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.snow.common.SnowApplication;

/**
 * app 정보와 관련된 유틸리티
 */
public class AppUtils {
    private static final String TAG = AppUtils.class.getSimpleName();

    //cache
    private static Boolean cachedDeviceFlag = null;
    /**
     * Boxed Boolean so that null can mean "not computed yet"; isLgDevice, isPantechDevice,
     * isHuaweiDevice and isTclAmH200 each fill one of these on their first call.
     */
    private static Boolean cachedLgeDevice = null;
    private static Boolean cachedPantechDevice = null;
    private static Boolean cachedHuaweiDevice = null;
    private static Boolean cachedTclAmH200Device = null;
    private static Boolean cachedModelFlag = null;
    private static Boolean cachedFeatureFlag = null;
    /**
     * Filled only when the package manager reports a non-empty name; a null or empty name keeps
     * getVersionName querying on every call.
     */
    private static String cachedVersionName = null;
    /**
     * Holds the value getCountryCode last settled on; any non-empty value short-circuits later
     * calls.
     */
    private static String cachedCountryCode = null;
    private static int cachedIntValue = -1;

    public static String getPhoneNumber() {
        TelephonyManager telephoneManager = (TelephonyManager) SnowApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);

        return telephoneManager.getLine1Number(); // it may contain the local country code.
    }

    public static Locale getLocale() {
        Configuration configuration = SnowApplication.getAppContext().getResources().getConfiguration();
        return configuration.locale;
    }

    /**
     * API 19의 GT-I9190/GT-I9192/GT-I9195/SHV-E310 계열과 API 20의 SHV-E370 계열 단말은 지원하지 않는 단말로 판단한다.
     */
    public static boolean isSupportedDevice() {
        // The elapsed time is logged only on the path that returns true; each unsupported-model
        // exit returns before the log line.
        long timestamp = System.nanoTime();
        // Each check is a case-insensitive prefix test on Build.MODEL, so on API 19 a model such
        // as "GT-I9195I" is rejected as well.
        if (isApiExactly19()) {
            if (StringUtils.startsWithIgnoreCase(Build.MODEL, "GT-I9192"))
                return false;
            if (StringUtils.startsWithIgnoreCase(Build.MODEL, "GT-I9195"))
                return false;
            if (StringUtils.startsWithIgnoreCase(Build.MODEL, "SHV-E310"))
                return false;
            if (StringUtils.startsWithIgnoreCase(Build.MODEL, "SHV-E310"))
                return false;
            if (StringUtils.startsWithIgnoreCase(Build.MODEL, "GT-I9190"))
                return false;
        }
        if (isApiExactly20()) {
            if (StringUtils.startsWithIgnoreCase(Build.MODEL, "SHV-E370"))
                return false;
        }

        NLog.debug("trace", "elapsed:" + (System.nanoTime() - timestamp));
        return true;
    }

    public static boolean isAtLeastApi23() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    /**
     * Returns false at once for any status other than SUCCESS, without waiting for the user. The
     * activity is finished right away when the error is not user-resolvable, or otherwise when the
     * error dialog is dismissed.
     */
    public static boolean checkPlayServices(Activity activity) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        if (result != ConnectionResult.SUCCESS) {
            if(googleAPI.isUserResolvableError(result)) {
                Dialog errorDialog = googleAPI.getErrorDialog(activity, result, 9000);
                errorDialog.setOnDismissListener(dialog -> activity.finish());
                errorDialog.show();
            } else {
                NLog.info(TAG, "This device is not supported.");
                activity.finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Any exception from getApplicationInfo, including NameNotFoundException for an absent
     * package, is reported as not installed.
     */
    public static boolean isPackageInstalled(String packagename) {
        try {
            SnowApplication.getAppContext().getPackageManager().getApplicationInfo(packagename, 0);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * The isAtLeast and isApiExactly helpers compare SDK_INT with the named version codes;
     * isAtLeastJellyBeanMr2 gives the same answer as isAtLeastApi18.
     */
    public static boolean isAtLeastApi21() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) return true;
        else return false;
    }

    public static boolean isAtLeastApi16() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) return true;
        else return false;
    }

    public static boolean isAtLeastApi17() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) return true;
        else return false;
    }

    public static boolean isAtLeastApi18() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) return true;
        else return false;
    }

    public static boolean isAtLeastApi19() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) return true;
        else return false;
    }

    public static boolean isAtLeastApi20() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) return true;
        else return false;
    }

    public static boolean isApiExactly18() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) return true;
        else return false;
    }

    public static boolean isAtLeastJellyBeanMr2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) return true;
        else return false;
    }

    public static boolean isApiExactly19() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) // KITKAT
            return true;
        else
            return false;
    }

    public static boolean isApiExactly20() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH) // KitKat WATCH
            return true;
        else
            return false;
    }


    /**
     * Prefix match, so any model whose name starts with "SM-G150", ignoring case, counts as one.
     */
    public static boolean isNotSmG150() {
        return !(StringUtils.startsWithIgnoreCase(Build.MODEL, "SM-G150"));
    }

    public static boolean isLgDevice() {
        if (cachedLgeDevice == null) {
            // Only the exact substrings "LGE" and "lge" match, so a manufacturer spelled "Lge"
            // gives false, and that answer then stays fixed for the process; the Pantech and
            // Huawei checks follow the same rule.
            cachedLgeDevice = Build.MANUFACTURER.contains("LGE") || Build.MANUFACTURER.contains("lge");
        }
        return cachedLgeDevice;
    }

    public static boolean isNexus6() {
        return StringUtils.equalsIgnoreCase(Build.MODEL, "Nexus 6");
    }

    public static boolean isHtcOneMax() {
        return StringUtils.equalsIgnoreCase(Build.MODEL, "HTC One max");
    }

    public static boolean isTclAmH200() {
        if (cachedTclAmH200Device == null) {
            // The manufacturer and the model must both match, each compared ignoring case.
            cachedTclAmH200Device = StringUtils.equalsIgnoreCase(Build.MANUFACTURER, "TCL") && StringUtils.equalsIgnoreCase(Build.MODEL, "AM-H200");
        }
        return cachedTclAmH200Device;
    }

    public static boolean isPantechDevice() {
        if (cachedPantechDevice == null) {
            cachedPantechDevice = Build.MANUFACTURER.contains("PANTECH") || Build.MANUFACTURER.contains("pantech");
        }
        return cachedPantechDevice;
    }

    public static boolean isHuaweiDevice() {
        if (cachedHuaweiDevice == null) {
            cachedHuaweiDevice = Build.MANUFACTURER.contains("HUAWEI") || Build.MANUFACTURER.contains("huawei");
        }
        return cachedHuaweiDevice;
    }

    /**
     * Not cached; a NameNotFoundException for the app's own package is rethrown unchecked, so
     * callers see a RuntimeException and never the initial 0.
     */
    public static int getVersionCode() {
        int versionCode = 0;
        Context context = SnowApplication.getAppContext();
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }

        return versionCode;
    }

    public static String getVersionName() {
        if (!TextUtils.isEmpty(cachedVersionName)) return cachedVersionName;

        Context context = SnowApplication.getAppContext();
        try {
            cachedVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return cachedVersionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public static String getPackageName() {
        return SnowApplication.getAppContext().getPackageName();
    }

    public static String getCountryCode() {
        // Because the cache test is for emptiness, an empty final result, which comes from a
        // locale with no country, is recomputed on the next call.
        if (StringUtils.isNotEmpty(cachedCountryCode)) return cachedCountryCode;

        TelephonyManager tm = ((TelephonyManager) SnowApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE));
        // Sources are tried in the order SIM, network, locale, and each non-empty one is
        // upper-cased, trimmed and cached but returned only if it is exactly two characters long.
        // Example: a SIM value of "kr" becomes "KR" and returns at once; with an empty SIM and a
        // network value of " jp", the result is "JP".
        String code = tm.getSimCountryIso();

        if (StringUtils.isNotEmpty(code)) {
            cachedCountryCode = code.toUpperCase().trim();
            if (cachedCountryCode.length() == 2) return cachedCountryCode;
        }


        code = tm.getNetworkCountryIso();
        if (StringUtils.isNotEmpty(code)) {
            cachedCountryCode = code.toUpperCase().trim();
            if (cachedCountryCode.length() == 2) return cachedCountryCode;
        }

        // The locale country is cached and returned without the two-character check, so it can be
        // empty.
        cachedCountryCode = getLocale().getCountry().toUpperCase().trim();
        return cachedCountryCode;
    }

    public static boolean isInJapanThailandTaiwan() {
        // Built fresh on each call; the entries are upper-case, so each source is upper-cased
        // before the lookup but, unlike in getCountryCode, not trimmed.
        List<String> countryCodes = new ArrayList<String>() {
            {
                add("JP");
                add("TH");
                add("TW");
            }
        };

        TelephonyManager tm = ((TelephonyManager) SnowApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE));
        // Each source is checked on its own and the first match wins, so a SIM of "kr" with a
        // network of "tw" still returns true.
        String code = tm.getSimCountryIso();
        if (StringUtils.isNotEmpty(code) && countryCodes.contains(code.toUpperCase())) {
            return true;
        }

        code = tm.getNetworkCountryIso();
        if (StringUtils.isNotEmpty(code) && countryCodes.contains(code.toUpperCase())) {
            return true;
        }

        code = getLocale().getCountry();
        if (StringUtils.isNotEmpty(code) && countryCodes.contains(code.toUpperCase())) {
            return true;
        }

        return false;
    }

    public static boolean isNotKoreaOrJapan() {
        return !isKorea() && !isJapan();
    }

    /**
     * getCountryCode yields upper-case codes, and equalsIgnoreCase lets "KR" match "kr".
     */
    public static boolean isKorea() { return getCountryCode().equalsIgnoreCase("kr");}

    public static boolean isJapan() { return getCountryCode().equalsIgnoreCase("jp");}

}
