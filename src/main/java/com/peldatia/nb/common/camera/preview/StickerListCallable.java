package com.peldatia.nb.common.camera.preview;

import com.peldatia.nb.common.camera.facedetection.Accelerometer;

import java.util.concurrent.Callable;

/**
 * Stateless, so one shared instance serves every caller. Each call stops the accelerometer and
 * returns whether that worked.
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
        try {
            Accelerometer.getInstance().stop();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
