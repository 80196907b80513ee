/*
 * Maps an UploadMediaModel to its getTid() value, as one shared Func1 handed out by
 * lambdaFactory$.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import com.peldatia.snow.database.model.UploadMediaModel;

import rx.functions.Func1;

final class ChatChannelDataLoader$$Lambda$40 implements Func1 {
    private static final ChatChannelDataLoader$$Lambda$40 instance = new ChatChannelDataLoader$$Lambda$40();

    private ChatChannelDataLoader$$Lambda$40() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // A null argument throws NullPointerException here, and any other type fails the cast.
        return ((UploadMediaModel) obj).getTid();
    }
}
