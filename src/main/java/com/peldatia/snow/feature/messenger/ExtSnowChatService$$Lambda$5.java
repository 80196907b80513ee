package com.peldatia.snow.feature.messenger;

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
        ExtSnowChatService.access$4100(this.text, (SnowChatLog) obj);
    }
}
