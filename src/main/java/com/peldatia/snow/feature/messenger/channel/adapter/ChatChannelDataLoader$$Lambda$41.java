/*
 * Stateless Func1 that passes a Long to
 * ChatChannelDataLoader.lambda$makeLoadMessagesObservable$2383 and returns whatever that method
 * returns.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import rx.functions.Func1;

final class ChatChannelDataLoader$$Lambda$41 implements Func1 {
    private static final ChatChannelDataLoader$$Lambda$41 instance = new ChatChannelDataLoader$$Lambda$41();

    private ChatChannelDataLoader$$Lambda$41() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // Any input other than a Long or null throws ClassCastException.
        return ChatChannelDataLoader.lambda$makeLoadMessagesObservable$2383((Long) obj);
    }
}
