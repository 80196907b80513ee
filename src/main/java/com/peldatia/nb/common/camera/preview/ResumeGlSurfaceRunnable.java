package com.peldatia.nb.common.camera.preview;

/**
 * Deferred call to the GL surface's onResume(). It keeps the fragment reachable until the runnable is run or
 * dropped.
 */
final class ResumeGlSurfaceRunnable implements Runnable {

    private final CameraPreviewFragment fragment;

    private ResumeGlSurfaceRunnable(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(CameraPreviewFragment fragment) {
        return new ResumeGlSurfaceRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.glSurfaceView.onResume();
    }
}
