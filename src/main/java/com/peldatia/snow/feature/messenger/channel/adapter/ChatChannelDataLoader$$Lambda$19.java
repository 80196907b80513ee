/*
 * Maps each emitted Set to the result of loadChatsFromIds, called statically with the loader bound
 * at creation as the first argument. Only the Set cast is checked here; the element type is not.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import java.util.Set;

import rx.functions.Func1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$19 implements Func1 {
    private final ChatChannelDataLoader arg$1;

    private ChatChannelDataLoader$$Lambda$19(ChatChannelDataLoader chatChannelDataLoader) {
        this.arg$1 = chatChannelDataLoader;
    }

    public static Func1 lambdaFactory$(ChatChannelDataLoader chatChannelDataLoader) {
        return new ChatChannelDataLoader$$Lambda$19(chatChannelDataLoader);
    }

    @Override
    public Object call(Object obj) {
        return ChatChannelDataLoader.loadChatsFromIds(this.arg$1, (Set) obj);
    }
}
