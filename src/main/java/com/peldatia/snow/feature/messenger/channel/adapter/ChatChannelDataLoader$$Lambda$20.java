/*
 * Handles each emitted SnowChat by passing it, together with the loader bound through
 * lambdaFactory$, to the static lambda$loadChatsFromIds$19. The action returns nothing, so all of
 * its effect lies in that method. Each factory call binds a new instance.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import me.snow.chat.repository.model.SnowChat;

import rx.functions.Action1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$20 implements Action1 {
    private final ChatChannelDataLoader arg$1;

    private ChatChannelDataLoader$$Lambda$20(ChatChannelDataLoader chatChannelDataLoader) {
        this.arg$1 = chatChannelDataLoader;
    }

    public static Action1 lambdaFactory$(ChatChannelDataLoader chatChannelDataLoader) {
        return new ChatChannelDataLoader$$Lambda$20(chatChannelDataLoader);
    }

    @Override
    public void call(Object obj) {
        ChatChannelDataLoader.lambda$loadChatsFromIds$19(this.arg$1, (SnowChat) obj);
    }
}
