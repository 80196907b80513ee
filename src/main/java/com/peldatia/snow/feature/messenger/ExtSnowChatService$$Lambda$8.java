/*
 * Func1 that binds an ExtSnowChatService and a long when built. For each LifecycleEvent, it
 * returns ExtSnowChatService.check$lambda$146769 called with the service, that long and the event,
 * in that order.
 */
package com.peldatia.snow.feature.messenger;

import me.snow.chat.LifecycleEvent;

import rx.functions.Func1;

/** Lambda */
final class ExtSnowChatService$$Lambda$8 implements Func1 {
    /**
     * Both fields are final and set once in the private constructor, which is reached only through
     * lambdaFactory$.
     */
    private final ExtSnowChatService arg$1;
    private final long arg$2;

    private ExtSnowChatService$$Lambda$8(ExtSnowChatService extSnowChatService, long j) {
        this.arg$1 = extSnowChatService;
        this.arg$2 = j;
    }

    public static Func1 lambdaFactory$(ExtSnowChatService extSnowChatService, long j) {
        return new ExtSnowChatService$$Lambda$8(extSnowChatService, j);
    }

    public final Object call(Object obj) {
        return ExtSnowChatService.check$lambda$146769(this.arg$1, this.arg$2, (LifecycleEvent) obj);
    }
}
