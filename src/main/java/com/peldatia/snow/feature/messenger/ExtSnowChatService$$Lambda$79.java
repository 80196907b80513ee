/*
 * Func1 that calls the instance method getProfile on a captured ExtSnowChatService with each Long,
 * and returns its result. Unlike the static forwarders, the call dispatches on the bound service
 * object itself.
 */
package com.peldatia.snow.feature.messenger;

import rx.functions.Func1;

/** Lambda */
final class ExtSnowChatService$$Lambda$79 implements Func1 {
    private final ExtSnowChatService arg$1;

    private ExtSnowChatService$$Lambda$79(ExtSnowChatService extSnowChatService) {
        this.arg$1 = extSnowChatService;
    }

    public static Func1 lambdaFactory$(ExtSnowChatService extSnowChatService) {
        return new ExtSnowChatService$$Lambda$79(extSnowChatService);
    }

    public final Object call(Object obj) {
        // The boxed Long is passed through as received.
        return this.arg$1.getProfile((Long) obj);
    }
}
