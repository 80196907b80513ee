/*
 * Tests a chat lifecycle event's type against CONNECTED and returns the answer as a boxed boolean.
 */
package com.peldatia.snow.feature.messenger;

import me.snow.chat.LifecycleEvent;

import rx.functions.Func1;

/**
 * Stateless and shared through getInstance; it passes only CONNECTED events.
 */
final class ExtSnowChatService$$Lambda$12 implements Func1 {
    private static final ExtSnowChatService$$Lambda$12 instance = new ExtSnowChatService$$Lambda$12();

    private ExtSnowChatService$$Lambda$12() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // Enum constants are compared by identity. A null event throws here, while an event whose
        // type is null just yields false.
        return ((LifecycleEvent) obj).getType() == LifecycleEvent.Type.CONNECTED;
    }
}
