package com.peldatia.nb.common.camera.preview;

import rx.functions.Func1;

/**
 * Stateless shared instance. The input must be a Long; any other type throws ClassCastException.
 */
final class StickerTimelineFunc implements Func1 {

    private static final StickerTimelineFunc INSTANCE = new StickerTimelineFunc();

    public static Func1 getInstance() {
        return INSTANCE;
    }

    private StickerTimelineFunc() {
    }

    @Override
    public Object call(Object param) {
        return CameraPreviewFragment.computeStickerTimeline((Long) param);
    }
}
