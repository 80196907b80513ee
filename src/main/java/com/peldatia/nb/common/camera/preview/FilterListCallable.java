package com.peldatia.nb.common.camera.preview;

import java.util.concurrent.Callable;

/**
 * Stateless, so one shared instance serves every caller. Each call delegates to the fragment's
 * static builder.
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
        return CameraPreviewFragment.buildFilterList();
    }
}
