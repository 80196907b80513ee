/*
 * Function that maps a ChatChannelViewChannelModel to its getPeerId() value, from one shared
 * instance.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import com.annimon.stream.function.Function;
import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewChannelModel;

final class ChatChannelDataLoader$$Lambda$64 implements Function {
    private static final ChatChannelDataLoader$$Lambda$64 instance = new ChatChannelDataLoader$$Lambda$64();

    private ChatChannelDataLoader$$Lambda$64() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        // A null model throws NullPointerException, and other types fail the cast.
        return ((ChatChannelViewChannelModel) obj).getPeerId();
    }
}
