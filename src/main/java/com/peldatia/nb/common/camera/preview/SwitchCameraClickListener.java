package com.peldatia.nb.common.camera.preview;

import android.view.View;

/**
 * Sends each tap on to toggleCameraFacing. The fragment stays
 * strongly referenced while the listener is attached.
 */
final class SwitchCameraClickListener implements View.OnClickListener {

    private final CameraPreviewFragment fragment;

    private SwitchCameraClickListener(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CameraPreviewFragment fragment) {
        return new SwitchCameraClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.toggleCameraFacing();
    }
}
