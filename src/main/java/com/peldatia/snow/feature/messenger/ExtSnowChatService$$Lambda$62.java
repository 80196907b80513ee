/*
 * Func1 that forwards each List to ExtSnowChatService.deleteAllChatLogs$lambda$34213 and returns
 * that result. It holds no state, so get$Lambda() always returns the same instance.
 */
package com.peldatia.snow.feature.messenger;

import java.util.List;

import rx.functions.Func1;

/** Lambda */
final class ExtSnowChatService$$Lambda$62 implements Func1 {
    private static final ExtSnowChatService$$Lambda$62 instance = new ExtSnowChatService$$Lambda$62();

    private ExtSnowChatService$$Lambda$62() {
    }

    public static Func1 get$Lambda() {
        return instance;
    }

    public final Object call(Object obj) {
        return ExtSnowChatService.deleteAllChatLogs$lambda$34213((List) obj);
    }
}
