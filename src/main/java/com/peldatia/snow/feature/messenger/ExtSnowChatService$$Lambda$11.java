package com.peldatia.snow.feature.messenger;

import me.snow.chat.LifecycleEvent;

import rx.functions.Action1;

final class ExtSnowChatService$$Lambda$11 implements Action1 {
    private static final ExtSnowChatService$$Lambda$11 instance = new ExtSnowChatService$$Lambda$11();

    private ExtSnowChatService$$Lambda$11() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // A null event passes the cast unchanged; any other non-LifecycleEvent value throws
        // ClassCastException here.
        ExtSnowChatService.access$5500((LifecycleEvent) obj);
    }
}
