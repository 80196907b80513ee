/*
 * Func1 that maps each SnowChat to the result of its getChatPublics(). It keeps no state, so
 * get$Lambda() hands out one shared instance.
 */
package com.peldatia.snow.feature.messenger;

import me.snow.chat.repository.model.SnowChat;

import rx.functions.Func1;

/** Lambda */
final class ExtSnowChatService$$Lambda$53 implements Func1 {
    private static final ExtSnowChatService$$Lambda$53 instance = new ExtSnowChatService$$Lambda$53();

    private ExtSnowChatService$$Lambda$53() {
    }

    public static Func1 get$Lambda() {
        return instance;
    }

    public final Object call(Object obj) {
        // An input that is not a SnowChat throws ClassCastException here.
        return ((SnowChat) obj).getChatPublics();
    }
}
