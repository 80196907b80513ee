package com.peldatia.snow.feature.messenger.chatsticker.model;

import com.peldatia.nb.common.object.BaseObject;

/**
 * Where chat sticker files are fetched from: the host, and the path patterns of a sticker image
 * and of a pack's tab image.
 */
public class ChatStickerDownloadRule extends BaseObject {
    private String domain;
    private String sticker;
    private String tab;

    public ChatStickerDownloadRule() {
    }

    public ChatStickerDownloadRule(String domain, String sticker, String tab) {
        this.domain = domain;
        this.sticker = sticker;
        this.tab = tab;
    }

    public String getDomain() {
        return domain;
    }

    public String getSticker() {
        return sticker;
    }

    public String getTab() {
        return tab;
    }
}
