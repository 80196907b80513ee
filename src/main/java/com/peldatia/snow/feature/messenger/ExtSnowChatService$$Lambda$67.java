/*
 * Func1 that hands each SnowChatLog to ExtSnowChatService.deleteAllChatLogs$lambda$25892 and
 * returns the helper's value. It carries no state, so the single instance from get$Lambda() is
 * reused.
 */
package com.peldatia.snow.feature.messenger;

import me.snow.chat.repository.model.SnowChatLog;

import rx.functions.Func1;

/** Lambda */
final class ExtSnowChatService$$Lambda$67 implements Func1 {
    private static final ExtSnowChatService$$Lambda$67 instance = new ExtSnowChatService$$Lambda$67();

    private ExtSnowChatService$$Lambda$67() {
    }

    public static Func1 get$Lambda() {
        return instance;
    }

    public final Object call(Object obj) {
        return ExtSnowChatService.deleteAllChatLogs$lambda$25892((SnowChatLog) obj);
    }
}
