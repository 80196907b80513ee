/*
 * Maps each list to the result of ExtSnowChatService.access$3300, called with the captured service
 * and that list. create makes a fresh instance bound to one service.
 */
package com.peldatia.snow.feature.messenger;

import java.util.List;

import rx.functions.Func1;

final class ExtSnowChatService$$Lambda$38 implements Func1 {
    private final ExtSnowChatService service;

    private ExtSnowChatService$$Lambda$38(ExtSnowChatService service) {
        this.service = service;
    }

    public static Func1 create(ExtSnowChatService service) {
        return new ExtSnowChatService$$Lambda$38(service);
    }

    @Override
    public Object call(Object obj) {
        return ExtSnowChatService.access$3300(this.service, (List) obj);
    }
}
