package com.peldatia.nb.common.camera.preview;

import android.view.View;

/**
 * Sends the tapped view on to toggleGifMode. The fragment stays strongly referenced while the
 * listener is attached.
 */
final class GifClickListener implements View.OnClickListener {

    private final CameraPreviewFragment fragment;

    private GifClickListener(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CameraPreviewFragment fragment) {
        return new GifClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.toggleGifMode(v);
    }
}
