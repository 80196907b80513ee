/*
 * Action1 that passes each ChatChannelViewRecommendFriendModel to
 * ChatChannelDataLoader.lambda$null$2945 and returns nothing.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewRecommendFriendModel;

import rx.functions.Action1;

final class ChatChannelDataLoader$$Lambda$55 implements Action1 {
    /**
     * Holds no state of its own, so this one instance is reused by every lambdaFactory$ call.
     */
    private static final ChatChannelDataLoader$$Lambda$55 instance = new ChatChannelDataLoader$$Lambda$55();

    private ChatChannelDataLoader$$Lambda$55() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ChatChannelDataLoader.lambda$null$2945((ChatChannelViewRecommendFriendModel) obj);
    }
}
