/*
 * Returns the chat's own isValid answer, boxed, for each chat item. A null item throws on the
 * call, and one stateless instance is shared.
 */
package com.peldatia.snow.feature.messenger;

import me.snow.chat.repository.model.SnowChat;

import rx.functions.Func1;

final class ExtSnowChatService$$Lambda$48 implements Func1 {
    private static final ExtSnowChatService$$Lambda$48 instance = new ExtSnowChatService$$Lambda$48();

    private ExtSnowChatService$$Lambda$48() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ((SnowChat) obj).isValid();
    }
}
