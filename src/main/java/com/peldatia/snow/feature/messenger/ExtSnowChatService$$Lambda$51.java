/*
 * Each time it is called with a check-chats response, it writes the current wall-clock time in
 * milliseconds into the service's lastCheckChatsTime. The response content itself is ignored.
 */
package com.peldatia.snow.feature.messenger;

import me.snow.chat.repository.model.SnowCheckChatsResponse;

import rx.functions.Action1;

final class ExtSnowChatService$$Lambda$51 implements Action1 {
    private final ExtSnowChatService service;

    private ExtSnowChatService$$Lambda$51(ExtSnowChatService service) {
        this.service = service;
    }

    public static Action1 create(ExtSnowChatService service) {
        return new ExtSnowChatService$$Lambda$51(service);
    }

    @Override
    public void call(Object obj) {
        this.service.lastCheckChatsTime = System.currentTimeMillis();
    }
}
