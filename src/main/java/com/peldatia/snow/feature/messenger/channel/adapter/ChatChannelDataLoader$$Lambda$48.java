/*
 * Stateless Func1 that hands a SnowChat to
 * ChatChannelDataLoader.lambda$bindAndUpdateByPeerChanged$1888 and returns its result. One shared
 * instance serves every lambdaFactory$ caller.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import me.snow.chat.repository.model.SnowChat;

import rx.functions.Func1;

final class ChatChannelDataLoader$$Lambda$48 implements Func1 {
    private static final ChatChannelDataLoader$$Lambda$48 instance = new ChatChannelDataLoader$$Lambda$48();

    private ChatChannelDataLoader$$Lambda$48() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // Input that is not a SnowChat throws ClassCastException.
        return ChatChannelDataLoader.lambda$bindAndUpdateByPeerChanged$1888((SnowChat) obj);
    }
}
