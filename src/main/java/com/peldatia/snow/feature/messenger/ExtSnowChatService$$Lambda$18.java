package com.peldatia.snow.feature.messenger;

import me.snow.chat.repository.model.SnowSnapReadResponse;

import rx.functions.Action1;

/**
 * Captures nothing, so one shared instance is used; the read response needs no handling.
 */
final class ExtSnowChatService$$Lambda$18 implements Action1 {
    private static final ExtSnowChatService$$Lambda$18 instance = new ExtSnowChatService$$Lambda$18();

    private ExtSnowChatService$$Lambda$18() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
    }
}
