/*
 * Pairs one StickerModel with a checked flag for the search grid. The adapter flips the flag and
 * swaps in a fresh sticker through the setters, and the thumbnail URL and sticker id are always
 * read from whichever sticker is current at call time.
 */
package com.peldatia.nb.common.camera.sticker.search;

import com.peldatia.snow.database.model.StickerModel;

public class KeywordStickerViewModel implements StickerSearchModel {

    StickerModel sticker;
    private boolean checked;

    public KeywordStickerViewModel(StickerModel sticker, boolean checked) {
        this.sticker = sticker;
        this.checked = checked;
    }

    public String getThumbnailUrl() {
        return sticker.getThumbnail();
    }

    public void setSticker(StickerModel sticker) {
        this.sticker = sticker;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public StickerModel getSticker() {
        return sticker;
    }

    @Override
    public StickerSearchViewType getViewType() {
        return StickerSearchViewType.KEYWORD_STICKER;
    }

    @Override
    public String getStickerId() {
        return sticker.getStickerId();
    }
}
