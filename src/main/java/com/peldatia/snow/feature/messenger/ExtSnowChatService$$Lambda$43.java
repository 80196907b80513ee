/*
 * Maps each chat through the static ExtSnowChatService.access$1000, together with the long value
 * fixed at create time. No service reference is captured here.
 */
package com.peldatia.snow.feature.messenger;

import me.snow.chat.repository.model.SnowChat;

import rx.functions.Func1;

final class ExtSnowChatService$$Lambda$43 implements Func1 {
    private final long value;

    private ExtSnowChatService$$Lambda$43(long value) {
        this.value = value;
    }

    public static Func1 create(long value) {
        return new ExtSnowChatService$$Lambda$43(value);
    }

    @Override
    public Object call(Object obj) {
        return ExtSnowChatService.access$1000(this.value, (SnowChat) obj);
    }
}
