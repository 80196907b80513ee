// Stand-in for the camera engine's eye make-up analysis (native iris detection, not part of this
// build): frames are not analysed and faces keep no eye make-up data.
package com.snowcorp.snow.camera.drawer.iris;

import android.util.SparseArray;

import com.peldatia.nb.common.camera.facedetection.FaceInfo;
import com.peldatia.nb.common.camera.facedetection.FaceInfoWrapper;

import java.util.List;

public class EyeMakeUpHelper {

    public static void init() {
    }

    public static void release() {
    }

    public static void analyzeFrame(byte[] frame, int width, int height, int cameraOrientation, boolean mirrored,
                                    boolean portrait, int orientation, List<FaceInfoWrapper> faces, float[] facePoints) {
    }

    public static void cacheResults(List<FaceInfoWrapper> faces, SparseArray<FaceInfo> faceInfoById) {
    }

    public static void applyCachedResults(List<FaceInfoWrapper> faces, SparseArray<FaceInfo> faceInfoById) {
    }
}
