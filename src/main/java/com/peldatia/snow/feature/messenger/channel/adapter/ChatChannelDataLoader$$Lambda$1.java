/*
 * Adapts a Boolean stream to the loader: each emitted value is cast to Boolean and passed to
 * loadRecommendFriends on the loader bound when lambdaFactory$ was called.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import rx.functions.Action1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$1 implements Action1 {
    private final ChatChannelDataLoader arg$1;

    private ChatChannelDataLoader$$Lambda$1(ChatChannelDataLoader chatChannelDataLoader) {
        this.arg$1 = chatChannelDataLoader;
    }

    /**
     * Each call builds a new instance tied to the given loader.
     */
    public static Action1 lambdaFactory$(ChatChannelDataLoader chatChannelDataLoader) {
        return new ChatChannelDataLoader$$Lambda$1(chatChannelDataLoader);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.loadRecommendFriends((Boolean) obj);
    }
}
