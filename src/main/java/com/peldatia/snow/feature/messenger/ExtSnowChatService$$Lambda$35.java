package com.peldatia.snow.feature.messenger;

import me.snow.chat.repository.model.SnowWritingResponse;

import rx.functions.Action1;

/**
 * Stateless, so the single instance is shared; no service is referenced, only a static helper.
 */
final class ExtSnowChatService$$Lambda$35 implements Action1 {
    private static final ExtSnowChatService$$Lambda$35 instance = new ExtSnowChatService$$Lambda$35();

    private ExtSnowChatService$$Lambda$35() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ExtSnowChatService.access$4500((SnowWritingResponse) obj);
    }
}
