package com.peldatia.nb.common.camera.sticker.search;

/**
 * Row for a popular search keyword with its thumbnail; choosing it searches for the keyword.
 */
public class PopularStickerViewModel implements StickerSearchModel {

    private final String keyword;
    private final String thumbnailUrl;

    public PopularStickerViewModel(String keyword, String thumbnailUrl) {
        this.keyword = keyword;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public StickerSearchViewType getViewType() {
        return StickerSearchViewType.POPULAR_STICKER;
    }

    @Override
    public String getStickerId() {
        return null;
    }
}
