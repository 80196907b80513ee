/*
 * Sends each tap to the fragment's toggleSmallerMode, passing the tapped view along. The fragment
 * stays strongly referenced while a view keeps this listener.
 */
package com.peldatia.nb.common.camera.preview;

import android.view.View;

final class SmallerModeClickListener implements View.OnClickListener {

    private final CameraPreviewFragment fragment;

    private SmallerModeClickListener(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CameraPreviewFragment fragment) {
        return new SmallerModeClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.toggleSmallerMode(v);
    }
}
