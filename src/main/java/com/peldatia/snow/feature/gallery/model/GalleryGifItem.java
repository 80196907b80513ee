/*
 * Gallery entry whose media kind is fixed to LOCAL_GIF; all other metadata comes from the base
 * class.
 */
package com.peldatia.snow.feature.gallery.model;

import com.peldatia.snow.media.MediaType;

/**
 * 갤러리 Gif item
 */

public class GalleryGifItem extends BaseGalleryItem {

    @Override
    public MediaType getMediaType() {
        return MediaType.LOCAL_GIF;
    }
}
