/*
 * Func1 tied to one ChatChannelDataLoader. Each List it receives goes to that loader's
 * bindAndUpdate, and the result is returned.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import java.util.List;

import rx.functions.Func1;

final class ChatChannelDataLoader$$Lambda$5 implements Func1 {
    /**
     * Keeps the loader strongly reachable for as long as this function is referenced.
     */
    private final ChatChannelDataLoader loader;

    private ChatChannelDataLoader$$Lambda$5(ChatChannelDataLoader chatChannelDataLoader) {
        this.loader = chatChannelDataLoader;
    }

    public static Func1 lambdaFactory$(ChatChannelDataLoader chatChannelDataLoader) {
        return new ChatChannelDataLoader$$Lambda$5(chatChannelDataLoader);
    }

    @Override
    public Object call(Object obj) {
        return this.loader.bindAndUpdate((List) obj);
    }
}
