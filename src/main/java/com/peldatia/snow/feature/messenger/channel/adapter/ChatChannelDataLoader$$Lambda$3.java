/*
 * Passes each emitted SnowState, together with the loader bound at creation, to the static
 * lambda$null$2. A value of any other type fails the cast. A new instance is created on each
 * lambdaFactory$ call.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import com.peldatia.snow.constants.SnowState;

import rx.functions.Action1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$3 implements Action1 {
    private final ChatChannelDataLoader arg$1;

    private ChatChannelDataLoader$$Lambda$3(ChatChannelDataLoader chatChannelDataLoader) {
        this.arg$1 = chatChannelDataLoader;
    }

    public static Action1 lambdaFactory$(ChatChannelDataLoader chatChannelDataLoader) {
        return new ChatChannelDataLoader$$Lambda$3(chatChannelDataLoader);
    }

    @Override
    public void call(Object obj) {
        ChatChannelDataLoader.lambda$null$2(this.arg$1, (SnowState) obj);
    }
}
