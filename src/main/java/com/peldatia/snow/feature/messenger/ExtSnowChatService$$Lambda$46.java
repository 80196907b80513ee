/*
 * Returns, for each chat item, whatever the static ExtSnowChatService.access$4800 gives for it. It
 * captures nothing, so one shared instance comes from getInstance.
 */
package com.peldatia.snow.feature.messenger;

import me.snow.chat.repository.model.SnowChat;

import rx.functions.Func1;

final class ExtSnowChatService$$Lambda$46 implements Func1 {
    private static final ExtSnowChatService$$Lambda$46 instance = new ExtSnowChatService$$Lambda$46();

    private ExtSnowChatService$$Lambda$46() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ExtSnowChatService.access$4800((SnowChat) obj);
    }
}
