/*
 * Maps each emitted SnowChatLog to the result of the static getMediaStatus. No fields are
 * captured, so lambdaFactory$ always returns the one instance built at class load.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import me.snow.chat.repository.model.SnowChatLog;

import rx.functions.Func1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$30 implements Func1 {
    private static final ChatChannelDataLoader$$Lambda$30 instance = new ChatChannelDataLoader$$Lambda$30();

    private ChatChannelDataLoader$$Lambda$30() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ChatChannelDataLoader.getMediaStatus((SnowChatLog) obj);
    }
}
