/*
 * Delivers each emitted SnowChatLog, together with the loader bound at creation, to the static
 * onChatLogReceived. Being an Action1, it returns nothing. A new instance is made on each
 * lambdaFactory$ call.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import me.snow.chat.repository.model.SnowChatLog;

import rx.functions.Action1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$34 implements Action1 {
    private final ChatChannelDataLoader arg$1;

    private ChatChannelDataLoader$$Lambda$34(ChatChannelDataLoader chatChannelDataLoader) {
        this.arg$1 = chatChannelDataLoader;
    }

    public static Action1 lambdaFactory$(ChatChannelDataLoader chatChannelDataLoader) {
        return new ChatChannelDataLoader$$Lambda$34(chatChannelDataLoader);
    }

    @Override
    public void call(Object obj) {
        ChatChannelDataLoader.onChatLogReceived(this.arg$1, (SnowChatLog) obj);
    }
}
