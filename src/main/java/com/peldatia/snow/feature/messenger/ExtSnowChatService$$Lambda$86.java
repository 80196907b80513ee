/*
 * Action1 that binds a service and a long at creation. Each SnowChat it receives is passed with
 * them to ExtSnowChatService.checkupChatsByHttp$lambda$12222, and nothing is returned.
 */
package com.peldatia.snow.feature.messenger;

import me.snow.chat.repository.model.SnowChat;

import rx.functions.Action1;

/** Lambda */
final class ExtSnowChatService$$Lambda$86 implements Action1 {
    /**
     * Both values are fixed for the object's life, so every SnowChat handled by one instance sees
     * the same service and long.
     */
    private final ExtSnowChatService arg$1;
    private final long arg$2;

    private ExtSnowChatService$$Lambda$86(ExtSnowChatService extSnowChatService, long j) {
        this.arg$1 = extSnowChatService;
        this.arg$2 = j;
    }

    public static Action1 lambdaFactory$(ExtSnowChatService extSnowChatService, long j) {
        return new ExtSnowChatService$$Lambda$86(extSnowChatService, j);
    }

    public final void call(Object obj) {
        // The argument order is service, long, then the chat. Changing it would mismatch the
        // helper's parameters.
        ExtSnowChatService.checkupChatsByHttp$lambda$12222(this.arg$1, this.arg$2, (SnowChat) obj);
    }
}
