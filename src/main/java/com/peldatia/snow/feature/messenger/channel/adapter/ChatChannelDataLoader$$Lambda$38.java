/*
 * Pairs the SnowChatLog captured at creation with each emitted Realm and returns the result of the
 * static lambda$updateChatLog$37. Each factory call fixes a separate instance to one log.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import io.realm.Realm;

import me.snow.chat.repository.model.SnowChatLog;

import rx.functions.Func1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$38 implements Func1 {
    private final SnowChatLog arg$1;

    private ChatChannelDataLoader$$Lambda$38(SnowChatLog snowChatLog) {
        this.arg$1 = snowChatLog;
    }

    public static Func1 lambdaFactory$(SnowChatLog snowChatLog) {
        return new ChatChannelDataLoader$$Lambda$38(snowChatLog);
    }

    @Override
    public Object call(Object obj) {
        return ChatChannelDataLoader.lambda$updateChatLog$37(this.arg$1, (Realm) obj);
    }
}
