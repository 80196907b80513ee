/*
 * Decides media capture support from the model name, API level and camera mode: one model prefix
 * is always refused, three more only on API 18, and where AppUtils reports API 18 or later the
 * result depends on the legacy-camera check.
 */
package com.peldatia.nb.common.util;

import android.graphics.Point;
import android.os.Build;

import java.util.HashMap;

public class MediaSupportUtils {
    
    /**
     * Model names mapped to fixed screen sizes as width by height, filled once when the class
     * loads.
     */
    private static HashMap<String, Point> deviceScreenSizes = new HashMap<>();

    static {
        deviceScreenSizes.put("SC-04E", new Point(1920, 1080));
        
        deviceScreenSizes.put("SHV-E470S", new Point(1920, 1080));
    }

    public static boolean supportsMediaCapture() {
        if (StringUtils.startsWith(Build.MODEL, "ASUS_T00J")) {
            return false;
        }

        // Models excluded on API 18
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (StringUtils.startsWith(Build.MODEL, "SC-01")) {
                return false;
            }

            if (StringUtils.startsWith(Build.MODEL, "SM-N900")) {
                return false;
            }

            if (StringUtils.startsWith(Build.MODEL, "SM-P60")) {
                return false;
            }
        }

        if (AppUtils.isAtLeastApi18()) {
            if (!CameraUtils.isLegacyCameraDevice()) {
                return false;
            }
        }

        return true;
    }
}
