/*
 * Predicate on ChatChannelViewChannelModel whose test result comes entirely from
 * ChatChannelDataLoader.lambda$null$3904. One shared instance is handed out by lambdaFactory$.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import com.annimon.stream.function.Predicate;
import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewChannelModel;

final class ChatChannelDataLoader$$Lambda$63 implements Predicate {
    private static final ChatChannelDataLoader$$Lambda$63 instance = new ChatChannelDataLoader$$Lambda$63();

    private ChatChannelDataLoader$$Lambda$63() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    public boolean test(Object obj) {
        // Input that is not a ChatChannelViewChannelModel throws ClassCastException before the
        // static test runs.
        return ChatChannelDataLoader.lambda$null$3904((ChatChannelViewChannelModel) obj);
    }
}
