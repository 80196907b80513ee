/*
 * Func1 that captures a boxed Long. It passes that Long with each SnowChat to
 * ExtSnowChatService.checkupChatsByHttp$lambda$14773 and returns the helper's result.
 */
package com.peldatia.snow.feature.messenger;

import me.snow.chat.repository.model.SnowChat;

import rx.functions.Func1;

/** Lambda */
final class ExtSnowChatService$$Lambda$84 implements Func1 {
    /**
     * Kept as a boxed Long, so a null can be captured and is passed on as null, unlike the
     * primitive long in the neighbouring holders.
     */
    private final Long arg$1;

    private ExtSnowChatService$$Lambda$84(Long l) {
        this.arg$1 = l;
    }

    public static Func1 lambdaFactory$(Long l) {
        return new ExtSnowChatService$$Lambda$84(l);
    }

    public final Object call(Object obj) {
        return ExtSnowChatService.checkupChatsByHttp$lambda$14773(this.arg$1, (SnowChat) obj);
    }
}
