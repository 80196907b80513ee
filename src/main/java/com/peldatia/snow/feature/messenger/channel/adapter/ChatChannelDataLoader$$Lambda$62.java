/*
 * Func2 that packs a Long and a List into an android.util.Pair, with the Long first and the List
 * second.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import android.util.Pair;

import java.util.List;

import rx.functions.Func2;

final class ChatChannelDataLoader$$Lambda$62 implements Func2 {
    private static final ChatChannelDataLoader$$Lambda$62 instance = new ChatChannelDataLoader$$Lambda$62();

    private ChatChannelDataLoader$$Lambda$62() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj, Object obj2) {
        // Passing the arguments in the other order makes the Long cast fail.
        return new Pair((Long) obj, (List) obj2);
    }
}
