package com.peldatia.snow.feature.messenger;

import java.util.Collection;

import me.snow.chat.LifecycleEvent;

import rx.functions.Func1;

/**
 * The collection reference is stored without copying, so changes made to it before call runs are
 * seen there. Being a boxed Long, value may be null.
 */
final class ExtSnowChatService$$Lambda$15 implements Func1 {
    private final ExtSnowChatService service;
    private final Long value;
    private final Collection items;

    private ExtSnowChatService$$Lambda$15(ExtSnowChatService service, Long value, Collection items) {
        this.service = service;
        this.value = value;
        this.items = items;
    }

    public static Func1 create(ExtSnowChatService service, Long value, Collection items) {
        return new ExtSnowChatService$$Lambda$15(service, value, items);
    }

    @Override
    public Object call(Object obj) {
        return this.service.chatService.findChatLog(this.value, this.items);
    }
}
