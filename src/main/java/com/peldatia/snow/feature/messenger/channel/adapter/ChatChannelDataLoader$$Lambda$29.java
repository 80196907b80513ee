/*
 * Expands each emitted List into an Observable of its elements with Observable.from, in iteration
 * order. The shared instance is created once when the class loads.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$29 implements Func1 {
    private static final ChatChannelDataLoader$$Lambda$29 instance = new ChatChannelDataLoader$$Lambda$29();

    private ChatChannelDataLoader$$Lambda$29() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return Observable.from((List) obj);
    }
}
