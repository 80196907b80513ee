/*
 * Func1 that binds a Long key when it is created. Given a Realm, it returns
 * ChatChannelDataLoader.lambda$null$2421(key, realm).
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import io.realm.Realm;

import rx.functions.Func1;

final class ChatChannelDataLoader$$Lambda$46 implements Func1 {
    private final Long key;

    private ChatChannelDataLoader$$Lambda$46(Long l) {
        this.key = l;
    }

    public static Func1 lambdaFactory$(Long l) {
        // Each call makes a new instance, so every key gets its own function.
        return new ChatChannelDataLoader$$Lambda$46(l);
    }

    @Override
    public Object call(Object obj) {
        return ChatChannelDataLoader.lambda$null$2421(this.key, (Realm) obj);
    }
}
