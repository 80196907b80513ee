/*
 * Maps each emitted SnowChat to the result of toChannelModel, called directly as an instance
 * method on the loader bound at creation rather than through a static helper. Each factory call
 * yields a new instance.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import me.snow.chat.repository.model.SnowChat;

import rx.functions.Func1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$26 implements Func1 {
    private final ChatChannelDataLoader arg$1;

    private ChatChannelDataLoader$$Lambda$26(ChatChannelDataLoader chatChannelDataLoader) {
        this.arg$1 = chatChannelDataLoader;
    }

    public static Func1 lambdaFactory$(ChatChannelDataLoader chatChannelDataLoader) {
        return new ChatChannelDataLoader$$Lambda$26(chatChannelDataLoader);
    }

    @Override
    public Object call(Object obj) {
        return this.arg$1.toChannelModel((SnowChat) obj);
    }
}
