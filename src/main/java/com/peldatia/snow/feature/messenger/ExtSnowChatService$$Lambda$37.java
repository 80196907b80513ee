package com.peldatia.snow.feature.messenger;

import me.snow.chat.LifecycleEvent;

import rx.functions.Func1;

/**
 * All four values are fixed at create time; value may be null and publicType is a primitive copy. They
 * are forwarded with the event in this order.
 */
final class ExtSnowChatService$$Lambda$37 implements Func1 {
    private final ExtSnowChatService service;
    private final long chatId;
    private final String value;
    private final int publicType;

    private ExtSnowChatService$$Lambda$37(ExtSnowChatService service, long chatId, String value, int publicType) {
        this.service = service;
        this.chatId = chatId;
        this.value = value;
        this.publicType = publicType;
    }

    public static Func1 create(ExtSnowChatService service, long chatId, String value, int publicType) {
        return new ExtSnowChatService$$Lambda$37(service, chatId, value, publicType);
    }

    @Override
    public Object call(Object obj) {
        return this.service.chatService.setPublic(this.chatId, this.value, this.publicType);
    }
}
