/*
 * Stateless Func1 that hands a Friend to
 * ChatChannelDataLoader.lambda$makeLoadRecommendObservable$2937 and returns its result.
 * lambdaFactory$ always returns the same instance.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import com.peldatia.snow.feature.friends.select.viewmodel.Friend;

import rx.functions.Func1;

final class ChatChannelDataLoader$$Lambda$54 implements Func1 {
    private static final ChatChannelDataLoader$$Lambda$54 instance = new ChatChannelDataLoader$$Lambda$54();

    private ChatChannelDataLoader$$Lambda$54() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // Input that is not a Friend throws ClassCastException.
        return ChatChannelDataLoader.lambda$makeLoadRecommendObservable$2937((Friend) obj);
    }
}
