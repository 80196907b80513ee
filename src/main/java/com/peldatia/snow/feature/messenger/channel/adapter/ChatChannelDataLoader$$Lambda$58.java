/*
 * Stateless Func1 that hands a GroupedObservable to ChatChannelDataLoader.lambda$null$2963 and
 * returns its result.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import rx.functions.Func1;
import rx.observables.GroupedObservable;

final class ChatChannelDataLoader$$Lambda$58 implements Func1 {
    private static final ChatChannelDataLoader$$Lambda$58 instance = new ChatChannelDataLoader$$Lambda$58();

    private ChatChannelDataLoader$$Lambda$58() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // Only the outer cast is checked here, and the group's key and element types are not
        // checked.
        return ChatChannelDataLoader.lambda$null$2963((GroupedObservable) obj);
    }
}
