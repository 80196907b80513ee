package com.peldatia.nb.common.camera.preview;

import android.view.View;

/**
 * Sends each tap on to toggleHqMode. The fragment stays strongly referenced while the
 * listener is attached.
 */
final class HqClickListener implements View.OnClickListener {

    private final CameraPreviewFragment fragment;

    private HqClickListener(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CameraPreviewFragment fragment) {
        return new HqClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.toggleHqMode();
    }
}
