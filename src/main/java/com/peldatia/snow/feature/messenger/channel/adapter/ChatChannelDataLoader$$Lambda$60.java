/*
 * Stateless Func1 that passes an android.util.Pair to ChatChannelDataLoader.lambda$null$2204 and
 * returns its result unchanged. Every lambdaFactory$ call returns the same instance.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import android.util.Pair;

import rx.functions.Func1;

final class ChatChannelDataLoader$$Lambda$60 implements Func1 {
    private static final ChatChannelDataLoader$$Lambda$60 instance = new ChatChannelDataLoader$$Lambda$60();

    private ChatChannelDataLoader$$Lambda$60() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ChatChannelDataLoader.lambda$null$2204((Pair) obj);
    }
}
