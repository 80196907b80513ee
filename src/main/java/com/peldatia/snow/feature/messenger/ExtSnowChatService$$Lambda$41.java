/*
 * Passes each list to the static ExtSnowChatService.access$5400 and returns nothing. An item that
 * is not a List fails the cast, and one instance is shared.
 */
package com.peldatia.snow.feature.messenger;

import java.util.List;

import rx.functions.Action1;

final class ExtSnowChatService$$Lambda$41 implements Action1 {
    private static final ExtSnowChatService$$Lambda$41 instance = new ExtSnowChatService$$Lambda$41();

    private ExtSnowChatService$$Lambda$41() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ExtSnowChatService.access$5400((List) obj);
    }
}
