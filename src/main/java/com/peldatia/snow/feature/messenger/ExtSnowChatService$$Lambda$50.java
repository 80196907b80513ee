/*
 * Maps each Long through ExtSnowChatService.access$2900 with the captured service and returns that
 * call's result as it is. Each instance is bound to one service.
 */
package com.peldatia.snow.feature.messenger;

import rx.functions.Func1;

final class ExtSnowChatService$$Lambda$50 implements Func1 {
    private final ExtSnowChatService service;

    private ExtSnowChatService$$Lambda$50(ExtSnowChatService service) {
        this.service = service;
    }

    public static Func1 create(ExtSnowChatService service) {
        return new ExtSnowChatService$$Lambda$50(service);
    }

    @Override
    public Object call(Object obj) {
        return ExtSnowChatService.access$2900(this.service, (Long) obj);
    }
}
