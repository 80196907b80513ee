package com.peldatia.snow.feature.livecast.publisher;

import com.peldatia.nb.common.camera.CameraManagerCreator;

import com.peldatia.nb.common.camera.preview.CameraPreviewFragment;

/**
 * The facing answer comes from the camera manager, so it never depends on any fragment instance.
 */
final class LiveCastPublisherFragment$$Lambda$28 implements CameraPreviewFragment.CameraType {

    private static final LiveCastPublisherFragment$$Lambda$28 instance = new LiveCastPublisherFragment$$Lambda$28();

    private LiveCastPublisherFragment$$Lambda$28() {
    }

    public static CameraPreviewFragment.CameraType getInstance() {
        return instance;
    }

    @Override
    public boolean isFrontFacing() {
        return CameraManagerCreator.getInstance().isFrontCamera();
    }
}
