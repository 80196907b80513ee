/*
 * Func1 that forwards each Boolean, still boxed, to
 * ExtSnowChatService.onPrivateChanged$lambda$12894 and returns its result. get$Lambda() always
 * returns the one shared instance.
 */
package com.peldatia.snow.feature.messenger;

import rx.functions.Func1;

/** Lambda */
final class ExtSnowChatService$$Lambda$7 implements Func1 {
    private static final ExtSnowChatService$$Lambda$7 instance = new ExtSnowChatService$$Lambda$7();

    private ExtSnowChatService$$Lambda$7() {
    }

    public static Func1 get$Lambda() {
        return instance;
    }

    public final Object call(Object obj) {
        return ExtSnowChatService.onPrivateChanged$lambda$12894((Boolean) obj);
    }
}
