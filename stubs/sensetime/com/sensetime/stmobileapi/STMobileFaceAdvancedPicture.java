// Stand-in for the SenseTime face SDK (native, licensed; not part of this build). No licence
// exists here: doAuth always refuses, so the app's licence checks keep face tracking off.
package com.sensetime.stmobileapi;

import android.content.Context;

/** Finds faces on still pictures, once licensed. */
public class STMobileFaceAdvancedPicture {
    public static final int ST_MOBILE_FACE_ADVANCED_ENABLE_EYE = 0x01;
    public static final int ST_MOBILE_FACE_ADVANCED_ENABLE_EYEBROW = 0x02;
    public static final int ST_MOBILE_FACE_ADVANCED_ENABLE_LIPS = 0x04;
    public static final int ST_MOBILE_FACE_ADVANCED_ENABLE_FACE_ACTION = 0x08;
    public static final int ST_MOBILE_FACE_ADVANCED_DETECT_EYE = 0x01;
    public static final int ST_MOBILE_FACE_ADVANCED_DETECT_EYEBROW = 0x02;
    public static final int ST_MOBILE_FACE_ADVANCED_DETECT_LIPS = 0x04;

    private final AuthCallback authCallback;

    public STMobileFaceAdvancedPicture(Context context, int config, AuthCallback authCallback, String licensePath) {
        this.authCallback = authCallback;
    }

    /** Refuses: there is no licence. */
    public boolean doAuth(Context context, int config) {
        authCallback.onAuthResult(false, "no SenseTime licence is available");
        return false;
    }

    /** Without a licence no face is found. */
    public STMobileFaceAdvanced[] pictureDetect(int[] image, int orientation, int width, int height, int flags) {
        return new STMobileFaceAdvanced[0];
    }

    public void destory() {
    }
}
