package com.peldatia.snow.feature.messenger;

import me.snow.chat.repository.model.SnowProfile;

import rx.functions.Action1;

final class ExtSnowChatService$$Lambda$22 implements Action1 {
    private static final ExtSnowChatService$$Lambda$22 instance = new ExtSnowChatService$$Lambda$22();

    private ExtSnowChatService$$Lambda$22() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // Loaded profiles need no further handling, and no service is kept alive.
    }
}
