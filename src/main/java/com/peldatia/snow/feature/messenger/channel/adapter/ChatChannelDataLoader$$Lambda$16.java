/*
 * Consumes each emitted List by calling the static lambda$loadChannelsFromDb$15 with the bound
 * loader. As an Action1 it returns nothing, so all of its effect lies in that method. Each factory
 * call yields a new instance.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import java.util.List;

import rx.functions.Action1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$16 implements Action1 {
    private final ChatChannelDataLoader arg$1;

    private ChatChannelDataLoader$$Lambda$16(ChatChannelDataLoader chatChannelDataLoader) {
        this.arg$1 = chatChannelDataLoader;
    }

    public static Action1 lambdaFactory$(ChatChannelDataLoader chatChannelDataLoader) {
        return new ChatChannelDataLoader$$Lambda$16(chatChannelDataLoader);
    }

    @Override
    public void call(Object obj) {
        ChatChannelDataLoader.lambda$loadChannelsFromDb$15(this.arg$1, (List) obj);
    }
}
