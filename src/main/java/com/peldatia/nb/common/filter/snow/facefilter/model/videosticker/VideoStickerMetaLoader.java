/*
 * Loads the native SnowBinaryParser library once per class load. A failed load is only printed, so
 * later native calls throw UnsatisfiedLinkError.
 */
package com.peldatia.nb.common.filter.snow.facefilter.model.videosticker;

public class VideoStickerMetaLoader {
    static {
        try {
            System.loadLibrary("SnowBinaryParser");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public static native VideoStickerInfo parse(String videoPath, int filterVersion);

    public static native float[] parseAlphaMap(String alphaFile);
}
