/*
 * Func1 that forwards each Long, still boxed, to ExtSnowChatService.getChatLogs$lambda$22147 and
 * returns its result. One shared instance is used.
 */
package com.peldatia.snow.feature.messenger;

import rx.functions.Func1;

/** Lambda */
final class ExtSnowChatService$$Lambda$59 implements Func1 {
    private static final ExtSnowChatService$$Lambda$59 instance = new ExtSnowChatService$$Lambda$59();

    private ExtSnowChatService$$Lambda$59() {
    }

    public static Func1 get$Lambda() {
        return instance;
    }

    public final Object call(Object obj) {
        return ExtSnowChatService.getChatLogs$lambda$22147((Long) obj);
    }
}
