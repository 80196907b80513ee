/*
 * Receives StickerChooseManager's outcome for a chosen sticker ID: download requested, ready,
 * failed or in progress.
 */
package com.peldatia.nb.common.camera.sticker;

public interface StickerChooseListener {
    void onDownloadRequested(String stickerId);
    void onStickerReady(String stickerId);
    void onDownloadFailed(String stickerId);
    void onDownloadInProgress(String stickerId);
}
