/*
 * Passes each throwable to the static ExtSnowChatService.access$5300 and does nothing more. It
 * holds no state, so one instance is shared through getInstance.
 */
package com.peldatia.snow.feature.messenger;

import rx.functions.Action1;

final class ExtSnowChatService$$Lambda$36 implements Action1 {
    private static final ExtSnowChatService$$Lambda$36 instance = new ExtSnowChatService$$Lambda$36();

    private ExtSnowChatService$$Lambda$36() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ExtSnowChatService.access$5300((Throwable) obj);
    }
}
