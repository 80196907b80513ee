/*
 * Maps each chat log to the result of ExtSnowChatService.access$5600, called with the captured
 * service and that log. An item that is not a SnowChatLog fails the cast.
 */
package com.peldatia.snow.feature.messenger;

import me.snow.chat.repository.model.SnowChatLog;

import rx.functions.Func1;

final class ExtSnowChatService$$Lambda$14 implements Func1 {
    private final ExtSnowChatService service;

    private ExtSnowChatService$$Lambda$14(ExtSnowChatService service) {
        this.service = service;
    }

    public static Func1 create(ExtSnowChatService service) {
        return new ExtSnowChatService$$Lambda$14(service);
    }

    @Override
    public Object call(Object obj) {
        return ExtSnowChatService.access$5600(this.service, (SnowChatLog) obj);
    }
}
