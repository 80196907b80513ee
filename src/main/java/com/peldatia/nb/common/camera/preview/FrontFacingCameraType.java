/*
 * Answers the fragment's CameraType question by asking its camera manager on each call, so the
 * result follows the current camera rather than a value fixed at creation.
 */
package com.peldatia.nb.common.camera.preview;

final class FrontFacingCameraType implements CameraPreviewFragment.CameraType {

    private final CameraPreviewFragment fragment;

    private FrontFacingCameraType(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static CameraPreviewFragment.CameraType create(CameraPreviewFragment fragment) {
        return new FrontFacingCameraType(fragment);
    }

    @Override
    public boolean isFrontFacing() {
        return fragment.cameraManager.isFrontCamera();
    }
}
