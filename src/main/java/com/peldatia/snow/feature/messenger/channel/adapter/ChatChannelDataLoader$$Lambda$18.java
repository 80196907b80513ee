/*
 * Maps each emitted List to the result of the static getProfileIds. It captures no state, so the
 * single instance created at class load is reused by every lambdaFactory$ call.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import java.util.List;

import rx.functions.Func1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$18 implements Func1 {
    private static final ChatChannelDataLoader$$Lambda$18 instance = new ChatChannelDataLoader$$Lambda$18();

    private ChatChannelDataLoader$$Lambda$18() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ChatChannelDataLoader.getProfileIds((List) obj);
    }
}
