/*
 * Gallery video entry whose media kind starts as VIDEO and can be replaced. It also keeps its own
 * videoLength value, separate from the base class's duration field.
 */
package com.peldatia.snow.feature.gallery.model;

import com.peldatia.snow.media.MediaType;

/**
 * 갤러리 Video item
 */

public class GalleryVideoItem extends BaseGalleryItem {

    private MediaType mediaType = MediaType.VIDEO;
    private long videoLength;

    @Override
    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public void setVideoLength(long videoLength) {
        this.videoLength = videoLength;
    }

    public long getVideoLength() {
        return videoLength;
    }
}
