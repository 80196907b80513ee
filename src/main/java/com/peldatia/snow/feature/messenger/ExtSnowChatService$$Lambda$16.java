package com.peldatia.snow.feature.messenger;

import me.snow.chat.LifecycleEvent;

import rx.functions.Func1;

/**
 * value and flag are boxed and may be null; they are forwarded as they are, so no unboxing happens
 * here.
 */
final class ExtSnowChatService$$Lambda$16 implements Func1 {
    private final ExtSnowChatService service;
    private final Long value;
    private final Boolean flag;

    private ExtSnowChatService$$Lambda$16(ExtSnowChatService service, Long value, Boolean flag) {
        this.service = service;
        this.value = value;
        this.flag = flag;
    }

    public static Func1 create(ExtSnowChatService service, Long value, Boolean flag) {
        return new ExtSnowChatService$$Lambda$16(service, value, flag);
    }

    @Override
    public Object call(Object obj) {
        return this.service.chatService.setPrivate(this.value, this.flag);
    }
}
