/*
 * Maps a ReceiverModel to its getTid() value. The single shared instance has no fields.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import com.peldatia.snow.database.model.ReceiverModel;

import rx.functions.Func1;

final class ChatChannelDataLoader$$Lambda$57 implements Func1 {
    private static final ChatChannelDataLoader$$Lambda$57 instance = new ChatChannelDataLoader$$Lambda$57();

    private ChatChannelDataLoader$$Lambda$57() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // Null input throws NullPointerException, and other types fail the cast.
        return ((ReceiverModel) obj).getTid();
    }
}
