// Stand-in for OpenCV (native, not part of this build): matrices, flips, resizing and colour
// conversion are done in Java on 8-bit data; no native library, so no cascade detection.
package org.opencv.android;

public class OpenCVLoader {

    /** False: no OpenCV native library is bundled, so native-backed parts (cascades, trackers) are unavailable. */
    public static boolean initDebug() {
        return false;
    }
}
