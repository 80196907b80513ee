/*
 * Func1 that passes each MessageIdentifier to the static
 * ExtSnowChatService.deleteChatLogs$lambda$36728 and returns that result. It holds no state, so a
 * single instance is created eagerly and shared through get$Lambda().
 */
package com.peldatia.snow.feature.messenger;

import com.peldatia.nb.common.object.model.identifier.MessageIdentifier;

import rx.functions.Func1;

/** Lambda */
final class ExtSnowChatService$$Lambda$70 implements Func1 {
    private static final ExtSnowChatService$$Lambda$70 instance = new ExtSnowChatService$$Lambda$70();

    private ExtSnowChatService$$Lambda$70() {
    }

    public static Func1 get$Lambda() {
        return instance;
    }

    public final Object call(Object obj) {
        return ExtSnowChatService.deleteChatLogs$lambda$36728((MessageIdentifier) obj);
    }
}
