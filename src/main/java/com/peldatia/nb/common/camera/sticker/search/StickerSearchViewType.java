package com.peldatia.nb.common.camera.sticker.search;

/**
 * Row types of the sticker search list; the code is the adapter's view type.
 */
public enum StickerSearchViewType {
    POPULAR_STICKER(0),
    KEYWORD_STICKER(1);

    private final int code;

    StickerSearchViewType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The type with the code; an unknown code gives KEYWORD_STICKER, as the adapter builds a
     * keyword row for any code other than the popular one.
     */
    public static StickerSearchViewType valueOf(int code) {
        for (StickerSearchViewType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return KEYWORD_STICKER;
    }
}
