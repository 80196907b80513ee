/*
 * Func1 that binds a presenter, a target SnowChat, a ChatLogType and two message strings. For each
 * emitted Long it returns SnowChatLogPresenter.forwardChatLog called with all five bound values
 * followed by that Long.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import me.snow.chat.repository.model.SnowChat;
import me.snow.chat.struct.chatlog.ChatLogType;

import rx.functions.Func1;

final class SnowChatLogPresenter$$Lambda$44 implements Func1 {
    private final SnowChatLogPresenter presenter;
    /**
     * The chat is fixed at create, so every emitted Long is paired with the same SnowChat, not
     * with one that comes from the stream.
     */
    private final SnowChat chat;
    private final ChatLogType type;
    private final String message;
    private final String extMessage;

    private SnowChatLogPresenter$$Lambda$44(SnowChatLogPresenter snowChatLogPresenter, SnowChat snowChat, ChatLogType chatLogType, String message, String extMessage) {
        this.presenter = snowChatLogPresenter;
        this.chat = snowChat;
        this.type = chatLogType;
        this.message = message;
        this.extMessage = extMessage;
    }

    public static Func1 create(SnowChatLogPresenter snowChatLogPresenter, SnowChat snowChat, ChatLogType chatLogType, String message, String extMessage) {
        return new SnowChatLogPresenter$$Lambda$44(snowChatLogPresenter, snowChat, chatLogType, message, extMessage);
    }

    @Override
    public Object call(Object obj) {
        // The Long is cast but not unboxed here, so a null value reaches forwardChatLog as null.
        // message and extMessage are both String, so their order must stay aligned with
        // forwardChatLog's parameters.
        return SnowChatLogPresenter.forwardChatLog(this.presenter, this.chat, this.type, this.message, this.extMessage, (Long) obj);
    }
}
