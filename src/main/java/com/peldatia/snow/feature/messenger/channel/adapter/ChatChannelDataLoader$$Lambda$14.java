/*
 * Applies IsNotEmpty.check to each emitted List and returns its result. It holds no state, so
 * every factory call hands out the one static instance.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import java.util.List;

import me.snow.utils.struct.IsNotEmpty;

import rx.functions.Func1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$14 implements Func1 {
    private static final ChatChannelDataLoader$$Lambda$14 instance = new ChatChannelDataLoader$$Lambda$14();

    private ChatChannelDataLoader$$Lambda$14() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return IsNotEmpty.check((List) obj);
    }
}
