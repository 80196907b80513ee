/*
 * Returns CollectionUtils.isNotEmpty for each emitted List, giving one result per emission. It
 * holds no state, so one static instance serves all callers.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import com.peldatia.nb.common.util.CollectionUtils;

import java.util.List;

import rx.functions.Func1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$28 implements Func1 {
    private static final ChatChannelDataLoader$$Lambda$28 instance = new ChatChannelDataLoader$$Lambda$28();

    private ChatChannelDataLoader$$Lambda$28() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return CollectionUtils.isNotEmpty((List) obj);
    }
}
