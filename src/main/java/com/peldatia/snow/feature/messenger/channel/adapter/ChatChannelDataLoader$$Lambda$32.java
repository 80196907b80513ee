/*
 * Extracts getLogId from each emitted SnowChatLog and returns it as the mapped value. Nothing is
 * captured, so all callers get the same static instance.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import me.snow.chat.repository.model.SnowChatLog;

import rx.functions.Func1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$32 implements Func1 {
    private static final ChatChannelDataLoader$$Lambda$32 instance = new ChatChannelDataLoader$$Lambda$32();

    private ChatChannelDataLoader$$Lambda$32() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ((SnowChatLog) obj).getLogId();
    }
}
