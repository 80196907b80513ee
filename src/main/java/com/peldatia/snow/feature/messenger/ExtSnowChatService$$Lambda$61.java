/*
 * Func1 bound to one ExtSnowChatService. Each SnowChatLog is passed with that service to the
 * static ExtSnowChatService.getChatLogs$lambda$1775, and its result is returned unchanged.
 */
package com.peldatia.snow.feature.messenger;

import me.snow.chat.repository.model.SnowChatLog;

import rx.functions.Func1;

/** Lambda */
final class ExtSnowChatService$$Lambda$61 implements Func1 {
    /**
     * Fixed for the object's life. A new object is created per lambdaFactory$ call, each with its
     * own service reference.
     */
    private final ExtSnowChatService arg$1;

    private ExtSnowChatService$$Lambda$61(ExtSnowChatService extSnowChatService) {
        this.arg$1 = extSnowChatService;
    }

    public static Func1 lambdaFactory$(ExtSnowChatService extSnowChatService) {
        return new ExtSnowChatService$$Lambda$61(extSnowChatService);
    }

    public final Object call(Object obj) {
        return ExtSnowChatService.getChatLogs$lambda$1775(this.arg$1, (SnowChatLog) obj);
    }
}
