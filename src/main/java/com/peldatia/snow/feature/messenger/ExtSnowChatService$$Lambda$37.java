package com.peldatia.snow.feature.messenger;

import me.snow.chat.LifecycleEvent;

import rx.functions.Func1;

/**
 * All four values are fixed at create time; text may be null and number is a primitive copy. They
 * are forwarded with the event in this order.
 */
final class ExtSnowChatService$$Lambda$37 implements Func1 {
    private final ExtSnowChatService service;
    private final long value;
    private final String text;
    private final int number;

    private ExtSnowChatService$$Lambda$37(ExtSnowChatService service, long value, String text, int number) {
        this.service = service;
        this.value = value;
        this.text = text;
        this.number = number;
    }

    public static Func1 create(ExtSnowChatService service, long value, String text, int number) {
        return new ExtSnowChatService$$Lambda$37(service, value, text, number);
    }

    @Override
    public Object call(Object obj) {
        return this.service.chatService.setPublic(this.value, this.text, this.number);
    }
}
