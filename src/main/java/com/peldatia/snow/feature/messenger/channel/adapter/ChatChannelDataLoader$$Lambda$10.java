/*
 * Maps each emitted RealmResults through the static lambda$loadChannelsFromDb$9 and returns its
 * result. It captures nothing, so one shared instance serves every caller.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import io.realm.RealmResults;

import rx.functions.Func1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$10 implements Func1 {
    private static final ChatChannelDataLoader$$Lambda$10 instance = new ChatChannelDataLoader$$Lambda$10();

    private ChatChannelDataLoader$$Lambda$10() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ChatChannelDataLoader.lambda$loadChannelsFromDb$9((RealmResults) obj);
    }
}
