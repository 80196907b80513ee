/*
 * Keeps the camera's last used aspect ratio and the front or back choice for video notes in the
 * private camera_config preferences. Reads and writes go through the base class cache. A single
 * instance is created on the first getPrefs call and reused after that.
 */
package com.peldatia.snow.database.sharedpref;

import android.content.Context;

import com.peldatia.nb.common.util.CameraUtils;
import com.snowcorp.snow.camera.CameraConstants;

/**
 * 카메라 관련 설정값을 담는다.
 */
public class CameraConfigSharedPref extends BaseSharedPref {

    /** 카메라 화면비 설정 키 */
    private final static String PREF_KEY_LAST_USED_CAMERA_RATIO = "pref_key_last_used_camera_ratio";

    /** 마지막으로 쓴 카메라(Front or back)를 확인하기위한 키 */
    private final static String PREF_KEY_IS_LAST_USED_FRONT_VIDEO_NOTE_CAMERA = "pref_key_is_last_used_front_video_note_camera";

    private CameraConfigSharedPref() {
        super("camera_config", Context.MODE_PRIVATE);
    }

    public static CameraConfigSharedPref getPrefs() {
        if (instance == null) {
            instance = new CameraConfigSharedPref();
        }

        return instance;
    }

    private static CameraConfigSharedPref instance;

    public void setLastUsedCameraRatio(int type) {
        putInt(PREF_KEY_LAST_USED_CAMERA_RATIO, type);
    }

    public void setFrontVideoNoteCamera(boolean isFrontCamera) {
        putBoolean(PREF_KEY_IS_LAST_USED_FRONT_VIDEO_NOTE_CAMERA, isFrontCamera);
    }

    public CameraConstants.CameraRatio getCameraRatio() {
        // Only legacy camera devices use the stored ratio; every other device gets 16:9 whatever
        // was saved.
        if(! CameraUtils.isLegacyCameraDevice()){
            return CameraConstants.CameraRatio.RATIO_16_9;
        }
        // With no saved ratio, the 16:9 type is the default passed to typeOf.
        return CameraConstants.CameraRatio.typeOf(
                getValueOrDefault(PREF_KEY_LAST_USED_CAMERA_RATIO, CameraConstants.CameraRatio.RATIO_16_9.getType()));
    }

    public boolean isFrontVideoNoteCamera() {
        // Defaults to true, so the front camera is assumed until a choice is saved.
        return (boolean)getValueOrDefault(PREF_KEY_IS_LAST_USED_FRONT_VIDEO_NOTE_CAMERA, true);
    }
}
