package com.peldatia.nb.common.camera.sticker.search;

/**
 * One row of the sticker search list.
 */
public interface StickerSearchModel {

    StickerSearchViewType getViewType();

    /**
     * The sticker shown by the row, or null for rows that are not a sticker.
     */
    String getStickerId();
}
