/*
 * Func1 that pulls the key out of each ChatPublic through getKey(). It holds no state, and
 * get$Lambda() always returns the same instance.
 */
package com.peldatia.snow.feature.messenger;

import me.snow.chat.struct.chat.ChatPublic;

import rx.functions.Func1;

/** Lambda */
final class ExtSnowChatService$$Lambda$57 implements Func1 {
    private static final ExtSnowChatService$$Lambda$57 instance = new ExtSnowChatService$$Lambda$57();

    private ExtSnowChatService$$Lambda$57() {
    }

    public static Func1 get$Lambda() {
        return instance;
    }

    public final Object call(Object obj) {
        return ((ChatPublic) obj).getKey();
    }
}
