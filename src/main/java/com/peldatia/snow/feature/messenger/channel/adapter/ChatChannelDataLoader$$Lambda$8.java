/*
 * Action1 tied to one ChatChannelDataLoader that passes each List it receives to that loader's
 * makeNotify.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import java.util.List;

import rx.functions.Action1;

final class ChatChannelDataLoader$$Lambda$8 implements Action1 {
    private final ChatChannelDataLoader loader;

    private ChatChannelDataLoader$$Lambda$8(ChatChannelDataLoader chatChannelDataLoader) {
        this.loader = chatChannelDataLoader;
    }

    public static Action1 lambdaFactory$(ChatChannelDataLoader chatChannelDataLoader) {
        return new ChatChannelDataLoader$$Lambda$8(chatChannelDataLoader);
    }

    @Override
    public void call(Object obj) {
        // Returns nothing, so the call runs only for its effect on the loader.
        this.loader.makeNotify((List) obj);
    }
}
