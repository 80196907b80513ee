package com.peldatia.snow.feature.messenger.chatsticker.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The meta file of a downloaded pack: the pack's seq and its stickers.
 */
public class ChatStickerDataModel {
    private int packSeq;
    private List<ChatStickerModel> stickers = new ArrayList<>();

    public int getPackSeq() {
        return packSeq;
    }

    public List<ChatStickerModel> getStickers() {
        return stickers;
    }
}
