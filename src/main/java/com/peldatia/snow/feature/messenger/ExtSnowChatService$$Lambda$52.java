package com.peldatia.snow.feature.messenger;

import me.snow.chat.repository.model.SnowChat;

import rx.functions.Func1;

/**
 * Both the service and the long are bound at create time; call passes them with each chat in that
 * order.
 */
final class ExtSnowChatService$$Lambda$52 implements Func1 {
    private final ExtSnowChatService service;
    private final long value;

    private ExtSnowChatService$$Lambda$52(ExtSnowChatService service, long value) {
        this.service = service;
        this.value = value;
    }

    public static Func1 create(ExtSnowChatService service, long value) {
        return new ExtSnowChatService$$Lambda$52(service, value);
    }

    @Override
    public Object call(Object obj) {
        return ExtSnowChatService.access$2600(this.service, this.value, (SnowChat) obj);
    }
}
