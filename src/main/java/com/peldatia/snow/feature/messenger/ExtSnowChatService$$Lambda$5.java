package com.peldatia.snow.feature.messenger;

import com.peldatia.snow.bdo.message.ChatDownloadMediaInfoBO;

import me.snow.chat.repository.model.SnowChatLog;

import rx.functions.Action1;

/**
 * Captures only the string; each create makes a new instance, and no service is referenced.
 */
final class ExtSnowChatService$$Lambda$5 implements Action1 {
    private final String text;

    private ExtSnowChatService$$Lambda$5(String text) {
        this.text = text;
    }

    public static Action1 create(String text) {
        return new ExtSnowChatService$$Lambda$5(text);
    }

    @Override
    public void call(Object obj) {
        SnowChatLog chatLog = (SnowChatLog) obj;
        // The found log id is stored for the media key, so the next lookup can use it directly.
        if (chatLog != null) {
            ChatDownloadMediaInfoBO.saveLid(this.text, chatLog.getLogId());
        }
    }
}
