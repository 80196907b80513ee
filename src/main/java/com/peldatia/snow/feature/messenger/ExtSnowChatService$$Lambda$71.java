/*
 * Func1 that forwards each MessageIdentifier to ExtSnowChatService.deleteChatLogs$lambda$36522 and
 * returns the helper's result. It has no fields, so the one instance from get$Lambda() is reused
 * everywhere.
 */
package com.peldatia.snow.feature.messenger;

import com.peldatia.nb.common.object.model.identifier.MessageIdentifier;

import rx.functions.Func1;

/** Lambda */
final class ExtSnowChatService$$Lambda$71 implements Func1 {
    private static final ExtSnowChatService$$Lambda$71 instance = new ExtSnowChatService$$Lambda$71();

    private ExtSnowChatService$$Lambda$71() {
    }

    public static Func1 get$Lambda() {
        return instance;
    }

    public final Object call(Object obj) {
        return ExtSnowChatService.deleteChatLogs$lambda$36522((MessageIdentifier) obj);
    }
}
