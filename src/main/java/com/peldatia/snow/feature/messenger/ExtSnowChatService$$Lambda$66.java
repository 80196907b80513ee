/*
 * Func1 that forwards each SnowChatLog to the static
 * ExtSnowChatService.deleteAllChatLogs$lambda$27092 and returns what it produces. One instance
 * with no fields serves every caller.
 */
package com.peldatia.snow.feature.messenger;

import me.snow.chat.repository.model.SnowChatLog;

import rx.functions.Func1;

/** Lambda */
final class ExtSnowChatService$$Lambda$66 implements Func1 {
    private static final ExtSnowChatService$$Lambda$66 instance = new ExtSnowChatService$$Lambda$66();

    private ExtSnowChatService$$Lambda$66() {
    }

    public static Func1 get$Lambda() {
        return instance;
    }

    public final Object call(Object obj) {
        return ExtSnowChatService.deleteAllChatLogs$lambda$27092((SnowChatLog) obj);
    }
}
