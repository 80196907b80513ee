/*
 * Reacts to each SnowState emission by calling the static lambda$setLoaderHandler$1 with the bound
 * loader and that state. Any other emitted type fails the SnowState cast with ClassCastException.
 * A new instance is built on each factory call.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import com.peldatia.snow.constants.SnowState;

import rx.functions.Action1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$2 implements Action1 {
    private final ChatChannelDataLoader arg$1;

    private ChatChannelDataLoader$$Lambda$2(ChatChannelDataLoader chatChannelDataLoader) {
        this.arg$1 = chatChannelDataLoader;
    }

    public static Action1 lambdaFactory$(ChatChannelDataLoader chatChannelDataLoader) {
        return new ChatChannelDataLoader$$Lambda$2(chatChannelDataLoader);
    }

    @Override
    public void call(Object obj) {
        ChatChannelDataLoader.lambda$setLoaderHandler$1(this.arg$1, (SnowState) obj);
    }
}
