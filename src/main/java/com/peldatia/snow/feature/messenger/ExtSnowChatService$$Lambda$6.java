/*
 * Action1 that hands each Throwable it receives to ExtSnowChatService.check$lambda$146966 and
 * returns nothing. get$Lambda() serves one shared instance.
 */
package com.peldatia.snow.feature.messenger;

import rx.functions.Action1;

/** Lambda */
final class ExtSnowChatService$$Lambda$6 implements Action1 {
    private static final ExtSnowChatService$$Lambda$6 instance = new ExtSnowChatService$$Lambda$6();

    private ExtSnowChatService$$Lambda$6() {
    }

    public static Action1 get$Lambda() {
        return instance;
    }

    public final void call(Object obj) {
        ExtSnowChatService.check$lambda$146966((Throwable) obj);
    }
}
