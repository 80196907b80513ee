/*
 * Comparator over ChatChannelViewChannelModel values whose ordering comes entirely from
 * ChatChannelDataLoader.lambda$onAfterBindAndUpdate$1927. One shared instance is returned by
 * lambdaFactory$.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewChannelModel;

import java.util.Comparator;

final class ChatChannelDataLoader$$Lambda$53 implements Comparator {
    private static final ChatChannelDataLoader$$Lambda$53 instance = new ChatChannelDataLoader$$Lambda$53();

    private ChatChannelDataLoader$$Lambda$53() {
    }

    public static Comparator lambdaFactory$() {
        return instance;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        // A negative result puts obj before obj2, a positive result puts it after, and zero is a
        // tie.
        return ChatChannelDataLoader.lambda$onAfterBindAndUpdate$1927((ChatChannelViewChannelModel) obj, (ChatChannelViewChannelModel) obj2);
    }
}
