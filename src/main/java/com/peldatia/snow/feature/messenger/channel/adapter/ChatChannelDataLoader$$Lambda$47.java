/*
 * Stateless Func1 that passes a List to ChatChannelDataLoader.lambda$makeFriend2Observable$2841
 * and returns its result unchanged. lambdaFactory$ always returns the same instance.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import java.util.List;

import rx.functions.Func1;

final class ChatChannelDataLoader$$Lambda$47 implements Func1 {
    private static final ChatChannelDataLoader$$Lambda$47 instance = new ChatChannelDataLoader$$Lambda$47();

    private ChatChannelDataLoader$$Lambda$47() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ChatChannelDataLoader.lambda$makeFriend2Observable$2841((List) obj);
    }
}
