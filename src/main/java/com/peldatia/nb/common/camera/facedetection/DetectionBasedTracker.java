/*
 * Holds a handle to a native detector, created from a cascade name and a minimum face size;
 * setFaceSize and detect pass that handle, together with the native addresses of OpenCV Mats, to
 * native code that fills faces.
 */
package com.peldatia.nb.common.camera.facedetection;

import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;

public class DetectionBasedTracker {
    public DetectionBasedTracker(String cascadeName,int minFaceSize) {
        nativeObj = nativeCreateObject(cascadeName, minFaceSize);
    }

    public void setFaceSize(int size) {
        nativeSetFaceSize(nativeObj, size);
    }

    public void detect(Mat imageGray, MatOfRect faces) {
        nativeDetect(nativeObj, imageGray.getNativeObjAddr(), faces.getNativeObjAddr());
    }

    /**
     * Field initializers run before the constructor body, so the handle created in the constructor
     * is kept.
     */
    private long nativeObj = 0;

    private static native long nativeCreateObject(String cascadeName, int minFaceSize);
    private static native void nativeSetFaceSize(long thiz, int size);
    private static native void nativeDetect(long thiz, long inputImage, long faces);
}
