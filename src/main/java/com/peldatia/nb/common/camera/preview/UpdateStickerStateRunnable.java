package com.peldatia.nb.common.camera.preview;

/**
 * Deferred call to updateStickerChooser(false, false). It keeps the fragment reachable until the runnable is run
 * or dropped.
 */
final class UpdateStickerStateRunnable implements Runnable {

    private final CameraPreviewFragment fragment;

    private UpdateStickerStateRunnable(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(CameraPreviewFragment fragment) {
        return new UpdateStickerStateRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.updateStickerChooser(false, false);
    }
}
