/*
 * Prints the stack trace of each throwable it receives to standard error and takes no other
 * action. It is stateless, so one static instance serves all callers.
 */
package com.peldatia.snow.feature.messenger;

import rx.functions.Action1;

final class ExtSnowChatService$$Lambda$23 implements Action1 {
    private static final ExtSnowChatService$$Lambda$23 instance = new ExtSnowChatService$$Lambda$23();

    private ExtSnowChatService$$Lambda$23() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
