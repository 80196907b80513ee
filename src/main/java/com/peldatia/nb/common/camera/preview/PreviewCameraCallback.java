/*
 * Reacts to camera manager events for the preview fragment. When the camera starts, it shows the
 * GL surface on the main thread, starts face detection if it is not already running, and tells the
 * renderer whether detection is on. When the preview size changes, it saves the size to
 * preferences and applies it on the main thread.
 */
package com.peldatia.nb.common.camera.preview;

import android.hardware.Camera;
import android.view.View;

import com.peldatia.nb.common.camera.CameraManager;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;

class PreviewCameraCallback extends CameraManager.SimpleCameraManagerCallback {
    final CameraPreviewFragment fragment;

    PreviewCameraCallback(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCameraStarted() {
        // Views must be changed on the main thread, so this is posted there; the surface is shown
        // only while ratio change is enabled.
        fragment.mainHandler.post(() -> {
            if (fragment.mAreaGLSurfaceView.getVisibility() != View.VISIBLE && fragment.ratioChangeEnabled.get()) {
                fragment.mAreaGLSurfaceView.setVisibility(View.VISIBLE);
            }
        });

        if (!fragment.cameraManager.isFaceDetecting()) {
            if (fragment.cameraManager.startFaceDetection(new Camera.FaceDetectionListener() {

                private boolean faceDetected;

                @Override
                public void onFaceDetection(Camera.Face[] faces, Camera camera) {
                    if (fragment.cameraManager.isFaceDetecting()) {
                        final boolean hasFace = faces.length > 0;
                        // Reports only transitions, so the renderer hears once when a face appears
                        // or vanishes, not on every detection frame.
                        if (faceDetected != hasFace && fragment.renderer != null) {
                            fragment.renderer.setFaceDetected(hasFace);
                        }
                        faceDetected = hasFace;
                    }
                }
            })) {
            }
        }
        // Sets the renderer's starting state from whether detection is running, before any face
        // callback arrives.
        if (fragment.renderer != null) {
            if (fragment.cameraManager.isFaceDetecting()) {
                fragment.renderer.setFaceDetected(true);
            } else {
                fragment.renderer.setFaceDetected(false);
            }
        }
    }

    @Override
    public void onPreviewSizeChanged(CameraManager.PreviewSize previewSize) {
        CommonInfoSharedPref.getPrefs().setCameraDefaultPreviewSize(previewSize);
        fragment.mainHandler.post(() -> fragment.applyPreviewSize(previewSize));
    }
}
