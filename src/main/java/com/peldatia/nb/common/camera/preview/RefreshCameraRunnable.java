package com.peldatia.nb.common.camera.preview;

/**
 * Deferred call to resumeCamera(false). It keeps the fragment reachable until whoever holds it runs it
 * or drops it.
 */
final class RefreshCameraRunnable implements Runnable {

    private final CameraPreviewFragment fragment;

    private RefreshCameraRunnable(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Private constructor; instances come only from here.
     */
    public static Runnable create(CameraPreviewFragment fragment) {
        return new RefreshCameraRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.resumeCamera(false);
    }
}
