/*
 * Func1 that sends each SnowChatLog to the static
 * ExtSnowChatService.deleteAllChatLogs$lambda$15132 and returns its output. Holding no fields, one
 * shared instance from get$Lambda() serves all uses.
 */
package com.peldatia.snow.feature.messenger;

import me.snow.chat.repository.model.SnowChatLog;

import rx.functions.Func1;

/** Lambda */
final class ExtSnowChatService$$Lambda$69 implements Func1 {
    private static final ExtSnowChatService$$Lambda$69 instance = new ExtSnowChatService$$Lambda$69();

    private ExtSnowChatService$$Lambda$69() {
    }

    public static Func1 get$Lambda() {
        return instance;
    }

    public final Object call(Object obj) {
        return ExtSnowChatService.deleteAllChatLogs$lambda$15132((SnowChatLog) obj);
    }
}
