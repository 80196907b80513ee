package com.peldatia.snow.feature;

import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;

public class AppVersionUpdateHelper {


    /**
     * Not read anywhere in this class.
     */
    public static int legacyVersion = 230;


    /**
     * 저장된 버전이 현재 버전(355)과 다르면 버전 변경 처리 후 현재 버전으로 업데이트
     */
    public static void updateStoredVersion() {
        // The stored code is rewritten only when it differs from 355, so the change handler runs
        // once per version change, including when the stored value is higher than 355.
        int lastVersionCode = CommonInfoSharedPref.getPrefs().getLastVersionCode();

        if (lastVersionCode != 355) {
            onVersionChanged(lastVersionCode, 355);

            // Saved after the handler returns; if the handler throws, the old code stays and the
            // handler runs again next time.
            CommonInfoSharedPref.getPrefs().setLastVersionCode(355);
        }
    }
    /*==========================================================
    |
    |           SharedPreferences Update Area
    |
    ==========================================================*/

    private static void onVersionChanged(int lastVersion, int currentVersion) {

    }

    /**
     * A stored code of 0 counts as never having run before.
     */
    private static boolean isFreshInstall(int lastVersion) {
        return lastVersion == 0;
    }

    /**
     * 저장된 버전이 355 미만인 경우 true
     *
     * 최초 설치 사용자를 제외함.
     */
    public static boolean needsAppVersionUpdate() {
        int lastVersionCode = CommonInfoSharedPref.getPrefs().getLastVersionCode();
        // Example: stored 0 gives false, 230 gives true, and 355 or higher gives false.
        return (lastVersionCode < 355) && !AppVersionUpdateHelper.isFreshInstall(lastVersionCode);
    }

}
