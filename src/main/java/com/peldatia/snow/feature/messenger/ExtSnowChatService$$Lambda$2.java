package com.peldatia.snow.feature.messenger;

import rx.functions.Action1;

final class ExtSnowChatService$$Lambda$2 implements Action1 {
    private final ExtSnowChatService service;

    private ExtSnowChatService$$Lambda$2(ExtSnowChatService service) {
        this.service = service;
    }

    public static Action1 create(ExtSnowChatService service) {
        return new ExtSnowChatService$$Lambda$2(service);
    }

    @Override
    public void call(Object obj) {
        // The Boolean is passed boxed, so a null value reaches access$3800 without being unboxed
        // here.
        ExtSnowChatService.access$3800(this.service, (Boolean) obj);
    }
}
