/*
 * Sends each chat through the static ExtSnowChatService.access$3600 and returns that result
 * unchanged. It is stateless, so a single static instance is reused.
 */
package com.peldatia.snow.feature.messenger;

import me.snow.chat.repository.model.SnowChat;

import rx.functions.Func1;

final class ExtSnowChatService$$Lambda$47 implements Func1 {
    private static final ExtSnowChatService$$Lambda$47 instance = new ExtSnowChatService$$Lambda$47();

    private ExtSnowChatService$$Lambda$47() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ExtSnowChatService.access$3600((SnowChat) obj);
    }
}
