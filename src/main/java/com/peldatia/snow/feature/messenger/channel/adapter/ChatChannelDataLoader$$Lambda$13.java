/*
 * Feeds each emitted List to the static lambda$loadChannelsFromDb$12 and returns its result. A
 * value that is not a List fails the cast with ClassCastException. The stateless instance is
 * shared.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import java.util.List;

import rx.functions.Func1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$13 implements Func1 {
    private static final ChatChannelDataLoader$$Lambda$13 instance = new ChatChannelDataLoader$$Lambda$13();

    private ChatChannelDataLoader$$Lambda$13() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ChatChannelDataLoader.lambda$loadChannelsFromDb$12((List) obj);
    }
}
