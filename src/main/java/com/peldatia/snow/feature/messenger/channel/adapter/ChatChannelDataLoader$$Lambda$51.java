/*
 * Function that maps a SnowProfile to its getId() value, shared as one instance from
 * lambdaFactory$.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import com.annimon.stream.function.Function;

import me.snow.chat.repository.model.SnowProfile;

final class ChatChannelDataLoader$$Lambda$51 implements Function {
    private static final ChatChannelDataLoader$$Lambda$51 instance = new ChatChannelDataLoader$$Lambda$51();

    private ChatChannelDataLoader$$Lambda$51() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        // A null profile throws NullPointerException.
        return ((SnowProfile) obj).getId();
    }
}
