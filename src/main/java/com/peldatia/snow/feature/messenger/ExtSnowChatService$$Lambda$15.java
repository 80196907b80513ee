package com.peldatia.snow.feature.messenger;

import java.util.Collection;

import me.snow.chat.LifecycleEvent;

import rx.functions.Func1;

/**
 * The collection reference is stored without copying, so changes made to it before call runs are
 * seen there. Being a boxed Long, chatId may be null.
 */
final class ExtSnowChatService$$Lambda$15 implements Func1 {
    private final ExtSnowChatService service;
    private final Long chatId;
    private final Collection lids;

    private ExtSnowChatService$$Lambda$15(ExtSnowChatService service, Long chatId, Collection lids) {
        this.service = service;
        this.chatId = chatId;
        this.lids = lids;
    }

    public static Func1 create(ExtSnowChatService service, Long chatId, Collection lids) {
        return new ExtSnowChatService$$Lambda$15(service, chatId, lids);
    }

    @Override
    public Object call(Object obj) {
        return this.service.chatService.findChatLog(this.chatId, this.lids);
    }
}
