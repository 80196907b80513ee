/*
 * Maps each Long item through ExtSnowChatService.access$6000 with the captured service and returns
 * whatever that call gives. create makes a new instance for each service.
 */
package com.peldatia.snow.feature.messenger;

import rx.functions.Func1;

final class ExtSnowChatService$$Lambda$17 implements Func1 {
    private final ExtSnowChatService service;

    private ExtSnowChatService$$Lambda$17(ExtSnowChatService service) {
        this.service = service;
    }

    public static Func1 create(ExtSnowChatService service) {
        return new ExtSnowChatService$$Lambda$17(service);
    }

    @Override
    public Object call(Object obj) {
        return ExtSnowChatService.access$6000(this.service, (Long) obj);
    }
}
