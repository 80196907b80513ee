/*
 * Func2 that packs a List and a Boolean into an android.util.Pair, with the list first and the
 * Boolean second.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import android.util.Pair;

import java.util.List;

import rx.functions.Func2;

final class ChatChannelDataLoader$$Lambda$6 implements Func2 {
    private static final ChatChannelDataLoader$$Lambda$6 instance = new ChatChannelDataLoader$$Lambda$6();

    private ChatChannelDataLoader$$Lambda$6() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj, Object obj2) {
        // A new Pair is made on each call, and the list is stored by reference, not copied.
        return new Pair((List) obj, (Boolean) obj2);
    }
}
