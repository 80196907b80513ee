/*
 * Pairs a FaceInfo with an OpenCV Mat; the face info has a setter and getter, while the matrix is
 * only readable.
 */
package com.peldatia.nb.common.camera.facedetection;

import org.opencv.core.Mat;

public class FaceInfoWrapper {
    private FaceInfo faceInfo;
    private Mat matrix;

    public FaceInfo getFaceInfo() {
        return faceInfo;
    }

    public void setFaceInfo(FaceInfo faceInfo) {
        this.faceInfo = faceInfo;
    }

    public Mat getMatrix() {
        return matrix;
    }

}
