/*
 * Maps each chat through the static ExtSnowChatService.access$5800 and returns its result. No
 * state is captured, so getInstance always returns the same object.
 */
package com.peldatia.snow.feature.messenger;

import me.snow.chat.repository.model.SnowChat;

import rx.functions.Func1;

final class ExtSnowChatService$$Lambda$45 implements Func1 {
    private static final ExtSnowChatService$$Lambda$45 instance = new ExtSnowChatService$$Lambda$45();

    private ExtSnowChatService$$Lambda$45() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ExtSnowChatService.access$5800((SnowChat) obj);
    }
}
