/*
 * Stateless Action1 that passes each Throwable it receives to
 * ChatChannelDataLoader.lambda$merge$2277. lambdaFactory$ always returns the same instance.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import rx.functions.Action1;

final class ChatChannelDataLoader$$Lambda$9 implements Action1 {
    private static final ChatChannelDataLoader$$Lambda$9 instance = new ChatChannelDataLoader$$Lambda$9();

    private ChatChannelDataLoader$$Lambda$9() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ChatChannelDataLoader.lambda$merge$2277((Throwable) obj);
    }
}
