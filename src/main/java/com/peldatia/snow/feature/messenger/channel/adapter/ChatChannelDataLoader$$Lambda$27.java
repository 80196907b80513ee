/*
 * Extracts getChatId from each emitted SnowChat and returns it as the mapped value. Nothing is
 * captured, so every factory call returns the one static instance.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import me.snow.chat.repository.model.SnowChat;

import rx.functions.Func1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$27 implements Func1 {
    private static final ChatChannelDataLoader$$Lambda$27 instance = new ChatChannelDataLoader$$Lambda$27();

    private ChatChannelDataLoader$$Lambda$27() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ((SnowChat) obj).getChatId();
    }
}
