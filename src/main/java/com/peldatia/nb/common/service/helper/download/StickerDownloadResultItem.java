/*
 * Outcome record for one sticker download, built through a Lombok builder whose setter methods
 * carry the "set" prefix. It holds the sticker id, the local file path, the list of usable sticker
 * items, the download status and a tid. Every field is fixed after construction except tid, which
 * setTid can overwrite later.
 */
package com.peldatia.nb.common.service.helper.download;

import com.peldatia.nb.common.camera.sticker.DownloadStatus;
import com.peldatia.nb.common.object.model.AbsStickerItem;

import java.util.List;

import lombok.Builder;

public class StickerDownloadResultItem {

    private String stickerId;
    private String downloadFilePath;
    private List<AbsStickerItem> validStickerItemList;
    private DownloadStatus downloadStatus;
    private long tid;

    @Builder(setterPrefix = "set")
    StickerDownloadResultItem(String stickerId, String downloadFilePath,
                              List<AbsStickerItem> validStickerItemList,
                              DownloadStatus downloadStatus,
                              long tid) {
        this.stickerId = stickerId;
        this.downloadFilePath = downloadFilePath;
        this.validStickerItemList = validStickerItemList;
        this.downloadStatus = downloadStatus;
        this.tid = tid;
    }

    /**
     * Replaces the tid given to the builder; a builder chain that never sets tid leaves it at 0.
     */
    public void setTid(long tid){
        this.tid = tid;
    }

    public String getStickerId() {
        return stickerId;
    }

    public String getDownloadFilePath() {
        return downloadFilePath;
    }

    public List<AbsStickerItem> getValidStickerItemList() {
        return validStickerItemList;
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }
}
