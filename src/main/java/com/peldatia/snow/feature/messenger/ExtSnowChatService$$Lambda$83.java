/*
 * Func1 that hands each SnowChat to ExtSnowChatService.checkupChatsByHttp$lambda$15579 and returns
 * what that helper gives back. It has no state, so get$Lambda() always yields the same object.
 */
package com.peldatia.snow.feature.messenger;

import me.snow.chat.repository.model.SnowChat;

import rx.functions.Func1;

/** Lambda */
final class ExtSnowChatService$$Lambda$83 implements Func1 {
    private static final ExtSnowChatService$$Lambda$83 instance = new ExtSnowChatService$$Lambda$83();

    private ExtSnowChatService$$Lambda$83() {
    }

    public static Func1 get$Lambda() {
        return instance;
    }

    public final Object call(Object obj) {
        return ExtSnowChatService.checkupChatsByHttp$lambda$15579((SnowChat) obj);
    }
}
