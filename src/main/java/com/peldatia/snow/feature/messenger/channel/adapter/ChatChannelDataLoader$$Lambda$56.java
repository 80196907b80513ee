/*
 * Stateless Func1 that passes a ReceiverModel to
 * ChatChannelDataLoader.lambda$makeUpdateBlockObservable$2959 and returns its result. One shared
 * instance serves all callers.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import com.peldatia.snow.database.model.ReceiverModel;

import rx.functions.Func1;

final class ChatChannelDataLoader$$Lambda$56 implements Func1 {
    private static final ChatChannelDataLoader$$Lambda$56 instance = new ChatChannelDataLoader$$Lambda$56();

    private ChatChannelDataLoader$$Lambda$56() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ChatChannelDataLoader.lambda$makeUpdateBlockObservable$2959((ReceiverModel) obj);
    }
}
