/*
 * Turns a List into an Observable that emits each element in list order and then completes.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ChatChannelDataLoader$$Lambda$42 implements Func1 {
    private static final ChatChannelDataLoader$$Lambda$42 instance = new ChatChannelDataLoader$$Lambda$42();

    private ChatChannelDataLoader$$Lambda$42() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // An empty list gives an Observable that completes without emitting anything.
        return Observable.from((List) obj);
    }
}
