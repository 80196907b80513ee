package com.peldatia.nb.common.camera.preview;

import java.util.concurrent.Callable;

/**
 * Stateless, so one shared instance serves every caller. Each call delegates to the fragment's
 * static builder.
 */
final class StickerListCallable implements Callable {

    private static final StickerListCallable INSTANCE = new StickerListCallable();

    public static Callable getInstance() {
        return INSTANCE;
    }

    private StickerListCallable() {
    }

    @Override
    public Object call() {
        return CameraPreviewFragment.buildStickerList();
    }
}
