/*
 * Func1 that converts a List into an Observable emitting each element in order. It has no state,
 * so one instance is shared.
 */
package com.peldatia.snow.feature.messenger;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/** Lambda */
final class ExtSnowChatService$$Lambda$64 implements Func1 {
    private static final ExtSnowChatService$$Lambda$64 instance = new ExtSnowChatService$$Lambda$64();

    private ExtSnowChatService$$Lambda$64() {
    }

    public static Func1 get$Lambda() {
        return instance;
    }

    public final Object call(Object obj) {
        // With an empty list, the Observable completes at once without emitting items.
        return Observable.from((List) obj);
    }
}
