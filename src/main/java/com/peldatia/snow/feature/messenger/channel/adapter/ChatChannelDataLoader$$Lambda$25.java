/*
 * Turns each emitted List into an Observable that emits the list's elements in iteration order
 * through Observable.from. It is stateless, so a single instance is shared.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$25 implements Func1 {
    private static final ChatChannelDataLoader$$Lambda$25 instance = new ChatChannelDataLoader$$Lambda$25();

    private ChatChannelDataLoader$$Lambda$25() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return Observable.from((List) obj);
    }
}
