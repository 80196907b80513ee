/*
 * Hands each throwable to the static ExtSnowChatService.access$4200. It captures nothing, so one
 * shared instance from getInstance serves every caller.
 */
package com.peldatia.snow.feature.messenger;

import rx.functions.Action1;

final class ExtSnowChatService$$Lambda$39 implements Action1 {
    private static final ExtSnowChatService$$Lambda$39 instance = new ExtSnowChatService$$Lambda$39();

    private ExtSnowChatService$$Lambda$39() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ExtSnowChatService.access$4200((Throwable) obj);
    }
}
