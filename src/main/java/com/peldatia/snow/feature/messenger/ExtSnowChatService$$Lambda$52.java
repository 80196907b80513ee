/*
 * Builds a chat's display title as a stream. The members' profiles and the chat's CHAT_TITLE
 * public value are loaded side by side through zip. ChatChannelUtil.getChatChannelTitle then
 * combines them with the chat id captured at create time, not the id of the incoming chat.
 */
package com.peldatia.snow.feature.messenger;

import com.peldatia.snow.feature.messenger.channel.util.ChatChannelUtil;

import me.snow.chat.repository.model.SnowChat;
import me.snow.chat.struct.chat.ChatPublic;
import me.snow.chat.struct.chat.ChatPublicType;
import me.snow.utils.struct.IsNotEmpty;

import rx.Observable;

import rx.functions.Func1;

final class ExtSnowChatService$$Lambda$52 implements Func1 {
    private final ExtSnowChatService service;
    private final long chatId;

    private ExtSnowChatService$$Lambda$52(ExtSnowChatService service, long chatId) {
        this.service = service;
        this.chatId = chatId;
    }

    public static Func1 create(ExtSnowChatService service, long chatId) {
        return new ExtSnowChatService$$Lambda$52(service, chatId);
    }

    @Override
    public Object call(Object obj) {
        // For example, a chat whose publics are empty, or hold no CHAT_TITLE entry, yields an
        // empty string through defaultIfEmpty, so the title side still supplies zip with a value
        // to pair with the profiles.
        SnowChat snowChat = (SnowChat) obj;
        // The title set for the chat wins; without one it is built from the members' profiles.
        return Observable.zip(
                this.service.getProfiles(snowChat.getMemberIds()),
                Observable.just(snowChat)
                        .map(SnowChat::getChatPublics)
                        .filter(IsNotEmpty::check)
                        .flatMap(Observable::from)
                        .filter(chatPublic -> chatPublic.getType() == ChatPublicType.CHAT_TITLE)
                        .map(ChatPublic::getValue)
                        .defaultIfEmpty(""),
                (profiles, title) -> ChatChannelUtil.getChatChannelTitle(this.chatId, title, profiles));
    }
}
