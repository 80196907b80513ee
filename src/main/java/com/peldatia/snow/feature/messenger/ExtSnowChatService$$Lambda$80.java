/*
 * Action1 that fixes a service, a long and a SnowChat at creation. When a SnowProfile arrives, it
 * calls ExtSnowChatService.check$lambda$146262 with all four, service first and profile last, and
 * returns nothing to the caller.
 */
package com.peldatia.snow.feature.messenger;

import me.snow.chat.repository.model.SnowChat;
import me.snow.chat.repository.model.SnowProfile;

import rx.functions.Action1;

/** Lambda */
final class ExtSnowChatService$$Lambda$80 implements Action1 {
    private final ExtSnowChatService arg$1;
    private final long arg$2;
    /**
     * Only the reference is stored, so changes made to that SnowChat object before call runs are
     * seen by the helper.
     */
    private final SnowChat arg$3;

    private ExtSnowChatService$$Lambda$80(ExtSnowChatService extSnowChatService, long j, SnowChat snowChat) {
        this.arg$1 = extSnowChatService;
        this.arg$2 = j;
        this.arg$3 = snowChat;
    }

    public static Action1 lambdaFactory$(ExtSnowChatService extSnowChatService, long j, SnowChat snowChat) {
        return new ExtSnowChatService$$Lambda$80(extSnowChatService, j, snowChat);
    }

    public final void call(Object obj) {
        // The incoming object must be a SnowProfile, or the cast throws ClassCastException.
        ExtSnowChatService.check$lambda$146262(this.arg$1, this.arg$2, this.arg$3, (SnowProfile) obj);
    }
}
