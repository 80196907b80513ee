package com.peldatia.nb.common.camera.preview;

import android.view.View;

/**
 * Sends each tap on to clickBtnMore. The fragment stays reachable for as long as a view
 * keeps this listener.
 */
final class MenuClickListener implements View.OnClickListener {

    private final CameraPreviewFragment fragment;

    private MenuClickListener(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CameraPreviewFragment fragment) {
        return new MenuClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.clickBtnMore();
    }
}
