/*
 * Func1 bound to one ExtSnowChatService. Each SnowChatLog it receives goes, together with that
 * service, to the static ExtSnowChatService.getChatLogs$lambda$24394, and that helper's result is
 * returned.
 */
package com.peldatia.snow.feature.messenger;

import me.snow.chat.repository.model.SnowChatLog;

import rx.functions.Func1;

/** Lambda */
final class ExtSnowChatService$$Lambda$60 implements Func1 {
    /**
     * Service reference captured at creation. Each lambdaFactory$ call makes a fresh holder
     * instead of reusing one.
     */
    private final ExtSnowChatService arg$1;

    private ExtSnowChatService$$Lambda$60(ExtSnowChatService extSnowChatService) {
        this.arg$1 = extSnowChatService;
    }

    public static Func1 lambdaFactory$(ExtSnowChatService extSnowChatService) {
        return new ExtSnowChatService$$Lambda$60(extSnowChatService);
    }

    public final Object call(Object obj) {
        return ExtSnowChatService.getChatLogs$lambda$24394(this.arg$1, (SnowChatLog) obj);
    }
}
