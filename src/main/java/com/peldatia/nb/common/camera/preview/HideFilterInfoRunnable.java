package com.peldatia.nb.common.camera.preview;

/**
 * Deferred run of the fragment's hideFilterInfoRunnable. It keeps the fragment reachable until the runnable is run or
 * dropped.
 */
final class HideFilterInfoRunnable implements Runnable {

    private final CameraPreviewFragment fragment;

    private HideFilterInfoRunnable(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(CameraPreviewFragment fragment) {
        return new HideFilterInfoRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.hideFilterInfoRunnable.run();
    }
}
