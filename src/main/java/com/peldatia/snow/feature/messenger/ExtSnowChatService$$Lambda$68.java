/*
 * Func1 that forwards each SnowChatLog to ExtSnowChatService.deleteAllChatLogs$lambda$15328 and
 * returns its result. A single stateless instance is created at class load and shared.
 */
package com.peldatia.snow.feature.messenger;

import me.snow.chat.repository.model.SnowChatLog;

import rx.functions.Func1;

/** Lambda */
final class ExtSnowChatService$$Lambda$68 implements Func1 {
    private static final ExtSnowChatService$$Lambda$68 instance = new ExtSnowChatService$$Lambda$68();

    private ExtSnowChatService$$Lambda$68() {
    }

    public static Func1 get$Lambda() {
        return instance;
    }

    public final Object call(Object obj) {
        return ExtSnowChatService.deleteAllChatLogs$lambda$15328((SnowChatLog) obj);
    }
}
