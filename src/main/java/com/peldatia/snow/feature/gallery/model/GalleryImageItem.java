/*
 * Gallery image entry whose media kind starts as IMAGE and can be replaced through setMediaType.
 */
package com.peldatia.snow.feature.gallery.model;

import com.peldatia.snow.media.MediaType;

/**
 * 갤러리 Image item
 */

public class GalleryImageItem extends BaseGalleryItem {

    private MediaType mediaType = MediaType.IMAGE;

    @Override
    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }
}
