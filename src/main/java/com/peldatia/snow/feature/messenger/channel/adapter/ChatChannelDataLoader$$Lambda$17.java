/*
 * Returns IsNotEmpty.check of each emitted List. The class keeps no fields, so lambdaFactory$
 * returns the one static instance created when the class loads.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import java.util.List;

import me.snow.utils.struct.IsNotEmpty;

import rx.functions.Func1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$17 implements Func1 {
    private static final ChatChannelDataLoader$$Lambda$17 instance = new ChatChannelDataLoader$$Lambda$17();

    private ChatChannelDataLoader$$Lambda$17() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return IsNotEmpty.check((List) obj);
    }
}
