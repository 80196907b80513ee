/*
 * Maps each Long through ExtSnowChatService.access$5100 with the captured service and returns that
 * call's result. Each create call binds a new instance to one service.
 */
package com.peldatia.snow.feature.messenger;

import rx.functions.Func1;

final class ExtSnowChatService$$Lambda$42 implements Func1 {
    private final ExtSnowChatService service;

    private ExtSnowChatService$$Lambda$42(ExtSnowChatService service) {
        this.service = service;
    }

    public static Func1 create(ExtSnowChatService service) {
        return new ExtSnowChatService$$Lambda$42(service);
    }

    @Override
    public Object call(Object obj) {
        return ExtSnowChatService.access$5100(this.service, (Long) obj);
    }
}
