/*
 * Immutable description of one sticker download: the sticker id, the request URL and the local
 * target path. They are set once through the Lombok-generated builder on the package-private
 * constructor and read back only through the three IDownloadRequestItem getters.
 */
package com.peldatia.nb.common.service.helper.download;

import com.peldatia.nb.common.service.helper.IDownloadRequestItem;

import lombok.Builder;

public class StickerDownloadRequestItem implements IDownloadRequestItem {

    private String stickerId;
    private String requestUrl;
    private String downloadFilePath;

    @Builder
    StickerDownloadRequestItem(String stickerId, String requestUrl, String downloadFilePath) {
        this.stickerId = stickerId;
        this.requestUrl = requestUrl;
        this.downloadFilePath = downloadFilePath;
    }

    @Override
    public String getItemId() {
        return stickerId;
    }

    @Override
    public String getFolderName() {
        return requestUrl;
    }

    @Override
    public String getLocalFilePath() {
        return downloadFilePath;
    }
}
