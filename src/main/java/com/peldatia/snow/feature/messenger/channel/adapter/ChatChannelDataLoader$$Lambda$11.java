/*
 * Turns each emitted RealmResults into whatever the static getChatsFromRealm returns for it. It
 * holds no state, so the factory always hands back the same single instance.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import io.realm.RealmResults;

import rx.functions.Func1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$11 implements Func1 {
    private static final ChatChannelDataLoader$$Lambda$11 instance = new ChatChannelDataLoader$$Lambda$11();

    private ChatChannelDataLoader$$Lambda$11() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ChatChannelDataLoader.getChatsFromRealm((RealmResults) obj);
    }
}
