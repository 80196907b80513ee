/*
 * Func1 that turns a List into an Observable emitting its items in list order. It holds no fields,
 * so one instance is shared.
 */
package com.peldatia.snow.feature.messenger;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/** Lambda */
final class ExtSnowChatService$$Lambda$81 implements Func1 {
    private static final ExtSnowChatService$$Lambda$81 instance = new ExtSnowChatService$$Lambda$81();

    private ExtSnowChatService$$Lambda$81() {
    }

    public static Func1 get$Lambda() {
        return instance;
    }

    public final Object call(Object obj) {
        // An empty list produces an Observable that completes with no emissions.
        return Observable.from((List) obj);
    }
}
