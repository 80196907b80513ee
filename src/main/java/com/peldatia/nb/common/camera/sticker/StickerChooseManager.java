/*
 * Decides what choosing a sticker means from its stored download status: start a download, report
 * it in progress, report it ready, or mark it failed, telling the listener each time.
 */
package com.peldatia.nb.common.camera.sticker;

import com.peldatia.nb.common.service.StickerDownloadService;
import com.peldatia.snow.business.StickerBO;
import com.peldatia.snow.database.model.StickerModel;

public class StickerChooseManager {
    private StickerChooseListener listener;
    public StickerChooseManager(final StickerChooseListener listener) {
        this.listener = listener;
    }
    public void handleChoice(final StickerModel sticker) {
        final String stickerId = sticker.getStickerId();
        final DownloadStatus downloadStatus = DownloadStatus.valueOf(sticker.getDownloadStatus());
        // A status with no case here does nothing and notifies no one.
        switch (downloadStatus) {
            case DOWNLOADED:
                // A sticker with status DOWNLOADED may still not be marked downloaded, so it is
                // downloaded again. If it is marked but its items are missing, the status becomes
                // FAILED, so the next choice starts a new download.
                if (!sticker.isDownloaded()) {
                    StickerDownloadService.startDownload(stickerId);
                    listener.onDownloadRequested(stickerId);
                } else if (!StickerBO.hasStickerItems(stickerId)) {
                    StickerBO.updateDownloadStatus(stickerId, DownloadStatus.FAILED);
                    listener.onDownloadFailed(stickerId);
                }else {
                    listener.onStickerReady(stickerId);
                }
                break;
            case DOWNLOADING:
                listener.onDownloadInProgress(stickerId);
                break;
            case NOT_YET:
            case FAILED:
                StickerDownloadService.startDownload(stickerId);
                listener.onDownloadRequested(stickerId);
                break;
        }
    }
}
