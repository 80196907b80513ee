package com.peldatia.nb.common.camera.preview;

import com.peldatia.nb.common.camera.facedetection.Accelerometer;

import java.util.concurrent.Callable;

/**
 * Stateless, so one shared instance serves every caller. Each call starts the accelerometer and
 * returns whether that worked.
 */
final class FilterListCallable implements Callable {

    private static final FilterListCallable INSTANCE = new FilterListCallable();

    public static Callable getInstance() {
        return INSTANCE;
    }

    private FilterListCallable() {
    }

    @Override
    public Object call() {
        try {
            Accelerometer.getInstance().start();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
