/*
 * Pairs the SnowChatLog captured at creation with each emitted Realm and returns what the static
 * lambda$saveChatLogToDb$36 produces for them. Each factory call gives a separate instance fixed
 * to one log.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import io.realm.Realm;

import me.snow.chat.repository.model.SnowChatLog;

import rx.functions.Func1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$37 implements Func1 {
    private final SnowChatLog arg$1;

    private ChatChannelDataLoader$$Lambda$37(SnowChatLog snowChatLog) {
        this.arg$1 = snowChatLog;
    }

    public static Func1 lambdaFactory$(SnowChatLog snowChatLog) {
        return new ChatChannelDataLoader$$Lambda$37(snowChatLog);
    }

    @Override
    public Object call(Object obj) {
        return ChatChannelDataLoader.lambda$saveChatLogToDb$36(this.arg$1, (Realm) obj);
    }
}
