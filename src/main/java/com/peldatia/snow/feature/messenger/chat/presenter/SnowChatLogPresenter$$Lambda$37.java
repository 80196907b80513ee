package com.peldatia.snow.feature.messenger.chat.presenter;

import me.snow.chat.repository.model.SnowChat;
import me.snow.chat.struct.chatlog.ChatLogType;

import rx.functions.Func1;

/**
 * Maps an emitted chat to a result built from the captured log type and two strings. All three are
 * fixed when create() is called, so every emitted chat reuses them.
 */
final class SnowChatLogPresenter$$Lambda$37 implements Func1 {
    private final SnowChatLogPresenter presenter;
    private final ChatLogType type;
    private final String first;
    private final String second;

    private SnowChatLogPresenter$$Lambda$37(SnowChatLogPresenter snowChatLogPresenter, ChatLogType chatLogType, String first, String second) {
        this.presenter = snowChatLogPresenter;
        this.type = chatLogType;
        this.first = first;
        this.second = second;
    }

    public static Func1 create(SnowChatLogPresenter snowChatLogPresenter, ChatLogType chatLogType, String first, String second) {
        return new SnowChatLogPresenter$$Lambda$37(snowChatLogPresenter, chatLogType, first, second);
    }

    @Override
    public Object call(Object obj) {
        return SnowChatLogPresenter.sendToChat(this.presenter, this.type, this.first, this.second, (SnowChat) obj);
    }
}
