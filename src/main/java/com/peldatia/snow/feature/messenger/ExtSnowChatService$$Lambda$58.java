/*
 * Func2 that fixes a long at creation. Each call hands that long, then a List and a String, to
 * ExtSnowChatService.getChatLogs$lambda$4234.
 */
package com.peldatia.snow.feature.messenger;

import java.util.List;

import rx.functions.Func2;

/** Lambda */
final class ExtSnowChatService$$Lambda$58 implements Func2 {
    /**
     * Set once in the constructor. lambdaFactory$ builds a new object on every call, even for a
     * repeated value.
     */
    private final long arg$1;

    private ExtSnowChatService$$Lambda$58(long j) {
        this.arg$1 = j;
    }

    public static Func2 lambdaFactory$(long j) {
        return new ExtSnowChatService$$Lambda$58(j);
    }

    public final Object call(Object obj, Object obj2) {
        return ExtSnowChatService.getChatLogs$lambda$4234(this.arg$1, (List) obj, (String) obj2);
    }
}
