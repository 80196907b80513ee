/*
 * Supplies the renderer's screen status listener with the scale type of the fragment's current
 * camera ratio.
 */
package com.peldatia.nb.common.camera.preview;

import com.snowcorp.snow.camera.CameraConstants;
import com.snowcorp.snow.camera.renderer.SnowRenderer;

final class ScaleTypeScreenStatusListener implements SnowRenderer.ScreenStatusListener {

    private final CameraPreviewFragment fragment;

    private ScaleTypeScreenStatusListener(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static SnowRenderer.ScreenStatusListener create(CameraPreviewFragment fragment) {
        return new ScaleTypeScreenStatusListener(fragment);
    }

    @Override
    public CameraConstants.CameraScaleType getScaleType() {
        // Read on each call, so a ratio change on the fragment reaches the renderer's next query
        // without registering again.
        return fragment.cameraRatio.getCameraScaleType();
    }
}
