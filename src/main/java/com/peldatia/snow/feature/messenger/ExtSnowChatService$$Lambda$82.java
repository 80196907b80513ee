/*
 * Func1 that forwards each SnowChat to the static
 * ExtSnowChatService.checkupChatsByHttp$lambda$16277 and returns its result. A single stateless
 * instance is created at class load and reused.
 */
package com.peldatia.snow.feature.messenger;

import me.snow.chat.repository.model.SnowChat;

import rx.functions.Func1;

/** Lambda */
final class ExtSnowChatService$$Lambda$82 implements Func1 {
    private static final ExtSnowChatService$$Lambda$82 instance = new ExtSnowChatService$$Lambda$82();

    private ExtSnowChatService$$Lambda$82() {
    }

    public static Func1 get$Lambda() {
        return instance;
    }

    public final Object call(Object obj) {
        return ExtSnowChatService.checkupChatsByHttp$lambda$16277((SnowChat) obj);
    }
}
