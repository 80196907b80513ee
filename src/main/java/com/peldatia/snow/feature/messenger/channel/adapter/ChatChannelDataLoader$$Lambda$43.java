/*
 * Stateless Func1 that hands a ReceiverModel to
 * ChatChannelDataLoader.lambda$makeSendingMessagesObservable$2399 and returns its result. Its one
 * instance is created at class load and reused by every lambdaFactory$ call.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import com.peldatia.snow.database.model.ReceiverModel;

import rx.functions.Func1;

final class ChatChannelDataLoader$$Lambda$43 implements Func1 {
    private static final ChatChannelDataLoader$$Lambda$43 instance = new ChatChannelDataLoader$$Lambda$43();

    private ChatChannelDataLoader$$Lambda$43() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ChatChannelDataLoader.lambda$makeSendingMessagesObservable$2399((ReceiverModel) obj);
    }
}
