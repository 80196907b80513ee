/*
 * Error handler that prints each throwable it receives to standard error with its stack trace and
 * does nothing else. It holds no state, so one instance is shared.
 */
package com.peldatia.snow.feature.messenger;

import rx.functions.Action1;

final class ExtSnowChatService$$Lambda$19 implements Action1 {
    private static final ExtSnowChatService$$Lambda$19 instance = new ExtSnowChatService$$Lambda$19();

    private ExtSnowChatService$$Lambda$19() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
