/*
 * Func1 that captures a primitive long. It passes that value with each SnowChat to
 * ExtSnowChatService.checkupChatsByHttp$lambda$12711 and returns that helper's result.
 */
package com.peldatia.snow.feature.messenger;

import me.snow.chat.repository.model.SnowChat;

import rx.functions.Func1;

/** Lambda */
final class ExtSnowChatService$$Lambda$85 implements Func1 {
    /**
     * As a primitive it cannot be null. lambdaFactory$ builds a separate object for every value it
     * is given.
     */
    private final long arg$1;

    private ExtSnowChatService$$Lambda$85(long j) {
        this.arg$1 = j;
    }

    public static Func1 lambdaFactory$(long j) {
        return new ExtSnowChatService$$Lambda$85(j);
    }

    public final Object call(Object obj) {
        return ExtSnowChatService.checkupChatsByHttp$lambda$12711(this.arg$1, (SnowChat) obj);
    }
}
