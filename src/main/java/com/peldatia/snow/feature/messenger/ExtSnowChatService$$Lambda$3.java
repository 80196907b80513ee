package com.peldatia.snow.feature.messenger;

import me.snow.chat.protocol.response.ResponseBase;

import rx.functions.Action1;

final class ExtSnowChatService$$Lambda$3 implements Action1 {
    private final ExtSnowChatService service;

    private ExtSnowChatService$$Lambda$3(ExtSnowChatService service) {
        this.service = service;
    }

    public static Action1 create(ExtSnowChatService service) {
        return new ExtSnowChatService$$Lambda$3(service);
    }

    @Override
    public void call(Object obj) {
        // A null response is forwarded unchanged; only a wrong type fails here, with
        // ClassCastException.
        ExtSnowChatService.access$3900(this.service, (ResponseBase) obj);
    }
}
