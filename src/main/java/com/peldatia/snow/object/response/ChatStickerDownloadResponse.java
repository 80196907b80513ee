package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.snow.feature.messenger.chatsticker.model.ChatStickerPackModel;

import lombok.Getter;

/**
 * Whether a chat sticker pack may be downloaded: the pack and its archive (path, size), or why not.
 */
@Getter
public class ChatStickerDownloadResponse extends BaseObject {
    private boolean download;
    private ChatStickerPackModel pack;
    private String packPath;
    private long packSize;
    private String failMessage;
}
