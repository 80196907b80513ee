/*
 * Routes each emitted AddFriendType, together with the loader bound at creation, to the static
 * handleAddFriendType. A value of another type fails the cast with ClassCastException. Each
 * lambdaFactory$ call returns a new instance tied to its loader.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import com.peldatia.snow.feature.messenger.channel.common.AddFriendType;

import rx.functions.Action1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$4 implements Action1 {
    private final ChatChannelDataLoader arg$1;

    private ChatChannelDataLoader$$Lambda$4(ChatChannelDataLoader chatChannelDataLoader) {
        this.arg$1 = chatChannelDataLoader;
    }

    public static Action1 lambdaFactory$(ChatChannelDataLoader chatChannelDataLoader) {
        return new ChatChannelDataLoader$$Lambda$4(chatChannelDataLoader);
    }

    @Override
    public void call(Object obj) {
        ChatChannelDataLoader.handleAddFriendType(this.arg$1, (AddFriendType) obj);
    }
}
