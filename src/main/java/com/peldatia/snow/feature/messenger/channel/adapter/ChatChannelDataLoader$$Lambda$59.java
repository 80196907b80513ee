/*
 * Stateless Func1 that passes an android.util.Pair to ChatChannelDataLoader.lambda$null$2988 and
 * returns its result. lambdaFactory$ returns the one instance made at class load.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import android.util.Pair;

import rx.functions.Func1;

final class ChatChannelDataLoader$$Lambda$59 implements Func1 {
    private static final ChatChannelDataLoader$$Lambda$59 instance = new ChatChannelDataLoader$$Lambda$59();

    private ChatChannelDataLoader$$Lambda$59() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ChatChannelDataLoader.lambda$null$2988((Pair) obj);
    }
}
