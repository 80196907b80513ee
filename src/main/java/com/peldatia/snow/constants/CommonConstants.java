/*
 * Holds app-wide constants: a week in milliseconds, two storage directory paths, sizes and scales
 * relative to a 720x1280 reference frame, and the permission sets asked for at runtime. All of
 * them are computed once, when the class is first loaded; the directory paths call
 * DirectoryManager at that moment.
 */
package com.peldatia.snow.constants;

import android.Manifest;

import com.peldatia.nb.common.DirectoryManager;

public class CommonConstants {

    /**
     * 7 days × 24 h × 60 min × 60 s × 1000 ms = 604800000.
     */
    public static long WEEK_IN_MS = 604800000L;

    public static final String POST_FILTER_DIR = DirectoryManager.getDirectory(DirectoryManager.Dirs.SNOW_POST_FILTER).getAbsolutePath();
    public static final String VIDEO_GIF_STYLE_THUMBNAIL_DIR = DirectoryManager.getDirectory(DirectoryManager.Dirs.SNOW_VIDEO_GIF_STYLE_THUMBNAIL).getAbsolutePath();

    public static final float BASE_SIZE[] = {360f, 360f};
    public static final float REFERENCE_SIZE[] = {720f, 1280f}; // (width, height)
    /**
     * Static fields are initialized in declaration order, so REFERENCE_SIZE must stay above this
     * line: 720 / 1280 = 0.5625.
     */
    public static final float REFERENCE_ASPECT_RATIO = CommonConstants.REFERENCE_SIZE[0]/ CommonConstants.REFERENCE_SIZE[1];
    /**
     * Each base dimension is divided by the matching reference dimension: 360 / 720 = 0.5 and 360
     * / 1280 = 0.28125.
     */
    public static final float BASE_SCALE[] = {CommonConstants.BASE_SIZE[0]/ CommonConstants.REFERENCE_SIZE[0],CommonConstants.BASE_SIZE[1]/ CommonConstants.REFERENCE_SIZE[1]}; // (scale:width,height)

    public static final float THUMBNAIL_SIZE[] = {450f, 450f};
    /**
     * The same division for the thumbnail gives 450 / 720 = 0.625 and 450 / 1280 = 0.3515625.
     */
    public static final float THUMBNAIL_SCALE[] = {CommonConstants.THUMBNAIL_SIZE[0]/ CommonConstants.REFERENCE_SIZE[0],CommonConstants.THUMBNAIL_SIZE[1]/ CommonConstants.REFERENCE_SIZE[1]}; // (scale:width,height)

    /** 카메라 권한 **/
    public static final String[] BASIC_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION};
    /** 미디어 접근을 위한 권한 */
    public static final String[] ALL_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};
    /** 카메라, 마이크, 저장소 접근을 위한 권한 */
    public static final String[] MEDIA_PERMISSIONS = { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE };
}
