/*
 * Converts each emitted List with the static toChannelItems and passes along the loader captured
 * when the factory was called, so the conversion works against that loader. A new instance is made
 * on each factory call.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import java.util.List;

import rx.functions.Func1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$15 implements Func1 {
    private final ChatChannelDataLoader arg$1;

    private ChatChannelDataLoader$$Lambda$15(ChatChannelDataLoader chatChannelDataLoader) {
        this.arg$1 = chatChannelDataLoader;
    }

    public static Func1 lambdaFactory$(ChatChannelDataLoader chatChannelDataLoader) {
        return new ChatChannelDataLoader$$Lambda$15(chatChannelDataLoader);
    }

    @Override
    public Object call(Object obj) {
        return ChatChannelDataLoader.toChannelItems(this.arg$1, (List) obj);
    }
}
