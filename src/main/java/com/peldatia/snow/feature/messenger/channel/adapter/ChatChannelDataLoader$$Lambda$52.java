/*
 * Action1 tied to one ChatChannelDataLoader. For each Boolean it receives, it calls
 * ChatChannelDataLoader.lambda$null$1916 with that loader and the value.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import rx.functions.Action1;

final class ChatChannelDataLoader$$Lambda$52 implements Action1 {
    private final ChatChannelDataLoader loader;

    private ChatChannelDataLoader$$Lambda$52(ChatChannelDataLoader chatChannelDataLoader) {
        this.loader = chatChannelDataLoader;
    }

    public static Action1 lambdaFactory$(ChatChannelDataLoader chatChannelDataLoader) {
        return new ChatChannelDataLoader$$Lambda$52(chatChannelDataLoader);
    }

    @Override
    public void call(Object obj) {
        // Returns nothing, so its only effect is whatever the static method does with the loader.
        ChatChannelDataLoader.lambda$null$1916(this.loader, (Boolean) obj);
    }
}
