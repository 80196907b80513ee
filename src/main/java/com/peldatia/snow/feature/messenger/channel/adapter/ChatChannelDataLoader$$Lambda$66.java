/*
 * Stateless Func1 that takes a Throwable and returns whatever
 * ChatChannelDataLoader.lambda$makeIsLoosePolicyObservable$4473 produces for it. One instance
 * serves every lambdaFactory$ call.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import rx.functions.Func1;

final class ChatChannelDataLoader$$Lambda$66 implements Func1 {
    private static final ChatChannelDataLoader$$Lambda$66 instance = new ChatChannelDataLoader$$Lambda$66();

    private ChatChannelDataLoader$$Lambda$66() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ChatChannelDataLoader.lambda$makeIsLoosePolicyObservable$4473((Throwable) obj);
    }
}
