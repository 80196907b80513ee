package com.peldatia.snow.feature.messenger;

import me.snow.chat.LifecycleEvent;

import rx.functions.Func1;

/**
 * chatId and personal are boxed and may be null; they are forwarded as they are, so no unboxing happens
 * here.
 */
final class ExtSnowChatService$$Lambda$16 implements Func1 {
    private final ExtSnowChatService service;
    private final Long chatId;
    private final Boolean personal;

    private ExtSnowChatService$$Lambda$16(ExtSnowChatService service, Long chatId, Boolean personal) {
        this.service = service;
        this.chatId = chatId;
        this.personal = personal;
    }

    public static Func1 create(ExtSnowChatService service, Long chatId, Boolean personal) {
        return new ExtSnowChatService$$Lambda$16(service, chatId, personal);
    }

    @Override
    public Object call(Object obj) {
        return this.service.chatService.setPrivate(this.chatId, this.personal);
    }
}
