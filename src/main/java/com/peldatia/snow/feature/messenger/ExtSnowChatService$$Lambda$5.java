package com.peldatia.snow.feature.messenger;

import com.peldatia.snow.bdo.message.ChatDownloadMediaInfoBO;

import me.snow.chat.repository.model.SnowChatLog;

import rx.functions.Action1;

/**
 * Captures only the string; each create makes a new instance, and no service is referenced.
 */
final class ExtSnowChatService$$Lambda$5 implements Action1 {
    private final String mediaKey;

    private ExtSnowChatService$$Lambda$5(String mediaKey) {
        this.mediaKey = mediaKey;
    }

    public static Action1 create(String mediaKey) {
        return new ExtSnowChatService$$Lambda$5(mediaKey);
    }

    @Override
    public void call(Object obj) {
        SnowChatLog chatLog = (SnowChatLog) obj;
        // The found log id is stored for the media key, so the next lookup can use it directly.
        if (chatLog != null) {
            ChatDownloadMediaInfoBO.saveLid(this.mediaKey, chatLog.getLogId());
        }
    }
}
