/*
 * Sends each tap to the fragment's toggleTimerMode together with the tapped view. The fragment
 * stays strongly referenced while the listener is attached.
 */
package com.peldatia.nb.common.camera.preview;

import android.view.View;

final class TimerModeClickListener implements View.OnClickListener {

    private final CameraPreviewFragment fragment;

    private TimerModeClickListener(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CameraPreviewFragment fragment) {
        return new TimerModeClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.toggleTimerMode(v);
    }
}
