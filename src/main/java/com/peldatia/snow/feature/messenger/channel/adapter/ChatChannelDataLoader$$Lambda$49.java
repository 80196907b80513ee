/*
 * Func1 that binds a Set of ids and, for each SnowChat, returns
 * ChatChannelDataLoader.lambda$null$1898(ids, chat).
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import java.util.Set;

import me.snow.chat.repository.model.SnowChat;

import rx.functions.Func1;

final class ChatChannelDataLoader$$Lambda$49 implements Func1 {
    /**
     * The caller's Set is held by reference, so later changes to that set are seen by later calls.
     */
    private final Set ids;

    private ChatChannelDataLoader$$Lambda$49(Set set) {
        this.ids = set;
    }

    public static Func1 lambdaFactory$(Set set) {
        return new ChatChannelDataLoader$$Lambda$49(set);
    }

    @Override
    public Object call(Object obj) {
        return ChatChannelDataLoader.lambda$null$1898(this.ids, (SnowChat) obj);
    }
}
