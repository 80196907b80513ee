/*
 * Holds a String key captured at creation. For each emitted Realm, it returns what the static
 * lambda$findChatLogByKey$39 yields for that key and Realm.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import io.realm.Realm;

import rx.functions.Func1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$39 implements Func1 {
    private final String arg$1;

    private ChatChannelDataLoader$$Lambda$39(String str) {
        this.arg$1 = str;
    }

    public static Func1 lambdaFactory$(String str) {
        return new ChatChannelDataLoader$$Lambda$39(str);
    }

    @Override
    public Object call(Object obj) {
        return ChatChannelDataLoader.lambda$findChatLogByKey$39(this.arg$1, (Realm) obj);
    }
}
