/*
 * Wraps one sticker for later use: run() passes it to the fragment's renderer on whichever thread
 * runs it.
 */
package com.peldatia.nb.common.camera.preview;

import com.peldatia.nb.common.object.model.Sticker;

final class ApplyStickerRunnable implements Runnable {

    private final CameraPreviewFragment fragment;
    private final Sticker sticker;

    private ApplyStickerRunnable(CameraPreviewFragment fragment, Sticker sticker) {
        this.fragment = fragment;
        this.sticker = sticker;
    }

    public static Runnable create(CameraPreviewFragment fragment, Sticker sticker) {
        return new ApplyStickerRunnable(fragment, sticker);
    }

    @Override
    public void run() {
        // The renderer field is read when this runs, not when the runnable was created.
        fragment.renderer.applySticker(sticker);
    }
}
