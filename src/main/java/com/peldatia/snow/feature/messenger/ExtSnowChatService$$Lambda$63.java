/*
 * Func2 that takes two Lists and returns ExtSnowChatService.deleteAllChatLogs$lambda$33593 applied
 * to them, keeping the argument order. A single stateless instance is shared.
 */
package com.peldatia.snow.feature.messenger;

import java.util.List;

import rx.functions.Func2;

/** Lambda */
final class ExtSnowChatService$$Lambda$63 implements Func2 {
    private static final ExtSnowChatService$$Lambda$63 instance = new ExtSnowChatService$$Lambda$63();

    private ExtSnowChatService$$Lambda$63() {
    }

    public static Func2 get$Lambda() {
        return instance;
    }

    public final Object call(Object obj, Object obj2) {
        // Both arguments are cast to List, so any other type throws ClassCastException.
        return ExtSnowChatService.deleteAllChatLogs$lambda$33593((List) obj, (List) obj2);
    }
}
