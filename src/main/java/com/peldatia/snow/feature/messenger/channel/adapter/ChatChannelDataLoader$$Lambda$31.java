/*
 * Applies the static isMediaLog to each emitted SnowChatLog and returns its result unchanged. The
 * class captures nothing, so the single static instance is shared by every caller.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import me.snow.chat.repository.model.SnowChatLog;

import rx.functions.Func1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$31 implements Func1 {
    private static final ChatChannelDataLoader$$Lambda$31 instance = new ChatChannelDataLoader$$Lambda$31();

    private ChatChannelDataLoader$$Lambda$31() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ChatChannelDataLoader.isMediaLog((SnowChatLog) obj);
    }
}
