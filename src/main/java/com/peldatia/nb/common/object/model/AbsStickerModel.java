/*
 * Base for sticker models. It holds a thumbnail download status that starts at FAILED until it is
 * set otherwise.
 */
package com.peldatia.nb.common.object.model;

import com.peldatia.nb.common.camera.sticker.StickerConstants;

import lombok.Getter;
import lombok.Setter;

public abstract class AbsStickerModel {

    @Getter
    @Setter
    private StickerConstants.ThumbnailDownloadStatus thumbnailDownloadStatus = StickerConstants.ThumbnailDownloadStatus.FAILED;
}
