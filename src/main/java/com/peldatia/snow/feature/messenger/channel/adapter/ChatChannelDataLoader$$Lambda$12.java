/*
 * Maps each emitted RealmResults through the static lambda$loadChannelsFromDb$11 and passes the
 * loader captured at creation as the first argument, so the step runs against that loader.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import io.realm.RealmResults;

import rx.functions.Func1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$12 implements Func1 {
    private final ChatChannelDataLoader arg$1;

    private ChatChannelDataLoader$$Lambda$12(ChatChannelDataLoader chatChannelDataLoader) {
        this.arg$1 = chatChannelDataLoader;
    }

    /**
     * A new instance is built on each call.
     */
    public static Func1 lambdaFactory$(ChatChannelDataLoader chatChannelDataLoader) {
        return new ChatChannelDataLoader$$Lambda$12(chatChannelDataLoader);
    }

    @Override
    public Object call(Object obj) {
        return ChatChannelDataLoader.lambda$loadChannelsFromDb$11(this.arg$1, (RealmResults) obj);
    }
}
