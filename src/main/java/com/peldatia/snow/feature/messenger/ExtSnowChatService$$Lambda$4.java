package com.peldatia.snow.feature.messenger;

import rx.functions.Func1;

/**
 * text is fixed at creation, while the second string arrives with each call; both go to
 * access$3200 in that order.
 */
final class ExtSnowChatService$$Lambda$4 implements Func1 {
    private final ExtSnowChatService service;
    private final String text;

    private ExtSnowChatService$$Lambda$4(ExtSnowChatService service, String text) {
        this.service = service;
        this.text = text;
    }

    public static Func1 create(ExtSnowChatService service, String text) {
        return new ExtSnowChatService$$Lambda$4(service, text);
    }

    @Override
    public Object call(Object obj) {
        return ExtSnowChatService.access$3200(this.service, this.text, (String) obj);
    }
}
