// Stand-in for OpenCV (native, not part of this build): matrices, flips, resizing and colour
// conversion are done in Java on 8-bit data; no native library, so no cascade detection.
package org.opencv.core;

public final class CvType {
    /** 8-bit unsigned, one channel. */
    public static final int CV_8UC1 = 0;
    /** 8-bit unsigned, four channels. */
    public static final int CV_8UC4 = 24;

    static int channels(int type) {
        return type == CV_8UC4 ? 4 : 1;
    }
}
