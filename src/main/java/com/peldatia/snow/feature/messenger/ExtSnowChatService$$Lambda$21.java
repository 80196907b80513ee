package com.peldatia.snow.feature.messenger;

import android.util.Pair;

import rx.functions.Func1;

/**
 * Unlike the shared stateless functions, each create call builds a new instance tied to one
 * service.
 */
final class ExtSnowChatService$$Lambda$21 implements Func1 {
    private final ExtSnowChatService service;

    private ExtSnowChatService$$Lambda$21(ExtSnowChatService service) {
        this.service = service;
    }

    public static Func1 create(ExtSnowChatService service) {
        return new ExtSnowChatService$$Lambda$21(service);
    }

    @Override
    public Object call(Object obj) {
        return ExtSnowChatService.access$2800(this.service, (Pair) obj);
    }
}
