/*
 * Func1 that binds a presenter, a ChatLogType and two message strings. For each emitted SnowChat
 * it returns the result of SnowChatLogPresenter.sendToChat, so the send step can be chained after
 * the chat is resolved.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import me.snow.chat.repository.model.SnowChat;
import me.snow.chat.struct.chatlog.ChatLogType;

import rx.functions.Func1;

final class SnowChatLogPresenter$$Lambda$37 implements Func1 {
    private final SnowChatLogPresenter presenter;
    private final ChatLogType type;
    private final String message;
    private final String extMessage;

    private SnowChatLogPresenter$$Lambda$37(SnowChatLogPresenter snowChatLogPresenter, ChatLogType chatLogType, String message, String extMessage) {
        this.presenter = snowChatLogPresenter;
        this.type = chatLogType;
        this.message = message;
        this.extMessage = extMessage;
    }

    public static Func1 create(SnowChatLogPresenter snowChatLogPresenter, ChatLogType chatLogType, String message, String extMessage) {
        return new SnowChatLogPresenter$$Lambda$37(snowChatLogPresenter, chatLogType, message, extMessage);
    }

    @Override
    public Object call(Object obj) {
        // Arguments go in the order type, message, extMessage and then the chat. message and
        // extMessage are both String, so swapping them compiles but would send the wrong text.
        return SnowChatLogPresenter.sendToChat(this.presenter, this.type, this.message, this.extMessage, (SnowChat) obj);
    }
}
