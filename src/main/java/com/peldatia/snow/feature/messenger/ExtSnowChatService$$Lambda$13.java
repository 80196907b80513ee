package com.peldatia.snow.feature.messenger;

import me.snow.chat.LifecycleEvent;

import rx.functions.Func1;

/**
 * The long and boolean are copied at creation, so later changes to the caller's variables never
 * reach call. Each create makes a fresh instance.
 */
final class ExtSnowChatService$$Lambda$13 implements Func1 {
    private final ExtSnowChatService service;
    private final long value;
    private final boolean flag;

    private ExtSnowChatService$$Lambda$13(ExtSnowChatService service, long value, boolean flag) {
        this.service = service;
        this.value = value;
        this.flag = flag;
    }

    public static Func1 create(ExtSnowChatService service, long value, boolean flag) {
        return new ExtSnowChatService$$Lambda$13(service, value, flag);
    }

    @Override
    public Object call(Object obj) {
        return this.service.chatService.leaveChat(this.value, this.flag,
                chat -> this.service.friendService.deleteFriend(this.value, chat.getLastLogId()));
    }
}
