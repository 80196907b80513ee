package com.peldatia.snow.object.response;

import com.peldatia.snow.feature.messenger.chatsticker.model.ChatStickerDownloadRule;
import com.peldatia.snow.feature.messenger.chatsticker.model.ChatStickerPackModel;

import java.util.List;

import lombok.Getter;

/**
 * Chat sticker packs in a go sync; syncType is a SyncType code (all packs or the changed ones).
 */
@Getter
public class ChatStickerResponse extends AbstractCommonGoBase {
    private int syncType;
    private Data data;

    /**
     * The packs, the download rule to keep, and whether a pack is new to the shop.
     */
    @Getter
    public static class Data {
        private List<ChatStickerPackModel> packs;
        private ChatStickerDownloadRule downloadRule;
        private boolean existNewPack;
    }
}
