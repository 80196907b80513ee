/*
 * Func1 that passes each ChatPublic to the static ExtSnowChatService.getChatLogs$lambda$26436 and
 * returns what it gives back.
 */
package com.peldatia.snow.feature.messenger;

import me.snow.chat.struct.chat.ChatPublic;

import rx.functions.Func1;

/** Lambda */
final class ExtSnowChatService$$Lambda$56 implements Func1 {
    /**
     * Created once when the class loads. It has no fields, so every caller can reuse it.
     */
    private static final ExtSnowChatService$$Lambda$56 instance = new ExtSnowChatService$$Lambda$56();

    private ExtSnowChatService$$Lambda$56() {
    }

    public static Func1 get$Lambda() {
        return instance;
    }

    public final Object call(Object obj) {
        return ExtSnowChatService.getChatLogs$lambda$26436((ChatPublic) obj);
    }
}
