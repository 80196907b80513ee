/*
 * Func1 that passes each SnowChatLog to ExtSnowChatService.deleteAllChatLogs$lambda$29905 and
 * returns that helper's result. It is stateless, so get$Lambda() hands out one shared instance.
 */
package com.peldatia.snow.feature.messenger;

import me.snow.chat.repository.model.SnowChatLog;

import rx.functions.Func1;

/** Lambda */
final class ExtSnowChatService$$Lambda$65 implements Func1 {
    private static final ExtSnowChatService$$Lambda$65 instance = new ExtSnowChatService$$Lambda$65();

    private ExtSnowChatService$$Lambda$65() {
    }

    public static Func1 get$Lambda() {
        return instance;
    }

    public final Object call(Object obj) {
        return ExtSnowChatService.deleteAllChatLogs$lambda$29905((SnowChatLog) obj);
    }
}
