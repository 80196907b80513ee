package com.peldatia.nb.common.camera.preview;

/**
 * Deferred call to owner.loadFilterAsync(). The owner stays strongly referenced until the runnable
 * is run or dropped.
 */
final class LoadFilterAsyncRunnable implements Runnable {

    private final CameraPreviewFragment$8 owner;

    private LoadFilterAsyncRunnable(CameraPreviewFragment$8 owner) {
        this.owner = owner;
    }

    public static Runnable create(CameraPreviewFragment$8 owner) {
        return new LoadFilterAsyncRunnable(owner);
    }

    @Override
    public void run() {
        owner.loadFilterAsync();
    }
}
