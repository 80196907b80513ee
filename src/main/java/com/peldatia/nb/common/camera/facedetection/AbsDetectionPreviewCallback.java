/*
 * Keeps the preview size, pixel format and camera orientation facts that preview-frame detectors
 * need when they map their results. Subclasses call updatePreviewInfo before they read these
 * fields; it fills them from the camera parameters and info, or resets them when either argument
 * is null.
 */
package com.peldatia.nb.common.camera.facedetection;

import android.hardware.Camera;

import java.util.List;

public abstract class AbsDetectionPreviewCallback<T> implements PreviewCallbackListener {
    /** Preview width */
    protected int previewWidth = -1;
    /** Preview height */
    protected int previewHeight = -1;
    /** Camera sensor orientation */
    protected int orientation = 0;
    /** Current device camera facing */
    protected boolean frontCamera = true;
    /**
     * True when the sensor orientation is 90, or when it is 0 on a back camera.
     */
    protected boolean portrait = false;
    /**
     * True for a front camera at 90 or a back camera at 270; for example, a front camera at 270 is
     * neither portrait nor mirrored.
     */
    protected boolean mirrored = false;
    protected int previewFormat = 0;

    public abstract boolean setupPreview(Camera.Parameters parameters, Camera.CameraInfo cameraInfo);

    public abstract List<T> getResults();

    public abstract void clearResults();

    public abstract void release();

    public void updatePreviewInfo(Camera.Parameters parameters, Camera.CameraInfo selectedCameraInfo) {
        if (parameters != null && selectedCameraInfo != null) {
            Camera.Size size = parameters.getPreviewSize();

            previewWidth = size.width;
            previewHeight = size.height;
            portrait = (selectedCameraInfo.orientation == 90) || (selectedCameraInfo.orientation == 0 && selectedCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK);
            mirrored = (selectedCameraInfo.orientation == 90 && selectedCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                       || (selectedCameraInfo.orientation == 270 && selectedCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK);
            previewFormat = parameters.getPreviewFormat();
            orientation = selectedCameraInfo.orientation;
            frontCamera = selectedCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            // These reset values match the field initializers, so a width and height of -1 mean
            // that no preview has been set up.
            previewWidth = -1;
            previewHeight = -1;
            portrait = false;
            mirrored = false;
            orientation = 0;
            frontCamera = true;
            previewFormat = 0;
        }
    }
}
