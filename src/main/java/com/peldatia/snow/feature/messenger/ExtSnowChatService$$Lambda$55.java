/*
 * Func1 that turns a List into an Observable emitting its elements one at a time, in list order,
 * from one shared stateless instance.
 */
package com.peldatia.snow.feature.messenger;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/** Lambda */
final class ExtSnowChatService$$Lambda$55 implements Func1 {
    private static final ExtSnowChatService$$Lambda$55 instance = new ExtSnowChatService$$Lambda$55();

    private ExtSnowChatService$$Lambda$55() {
    }

    public static Func1 get$Lambda() {
        return instance;
    }

    public final Object call(Object obj) {
        // An empty list gives an Observable that completes without emitting anything.
        return Observable.from((List) obj);
    }
}
