/*
 * Ignores the incoming item and returns the result of leaving the chat identified by the captured
 * value, with afterLogout passed through unchanged.
 */
package com.peldatia.snow.feature.messenger;

import me.snow.chat.LifecycleEvent;

import rx.functions.Func1;

final class ExtSnowChatService$$Lambda$13 implements Func1 {
    private final ExtSnowChatService service;
    private final long value;
    private final boolean afterLogout;

    private ExtSnowChatService$$Lambda$13(ExtSnowChatService service, long value, boolean afterLogout) {
        this.service = service;
        this.value = value;
        this.afterLogout = afterLogout;
    }

    public static Func1 create(ExtSnowChatService service, long value, boolean afterLogout) {
        return new ExtSnowChatService$$Lambda$13(service, value, afterLogout);
    }

    @Override
    public Object call(Object obj) {
        // The callback handed to leaveChat calls friendService.deleteFriend with the same value
        // and the chat's last log id. Whatever leaveChat returns is passed on as it is.
        return this.service.chatService.leaveChat(this.value, this.afterLogout,
                chat -> this.service.friendService.deleteFriend(this.value, chat.getLastLogId()));
    }
}
