/*
 * Func1 that reads a friend model from the Realm it receives, using a String key fixed when create
 * builds it.
 */
package com.peldatia.snow.business;

import io.realm.Realm;

import rx.functions.Func1;

final /* synthetic */ class FriendBO$$Lambda$10 implements Func1 {
    private final String key;

    private FriendBO$$Lambda$10(String key) {
        this.key = key;
    }

    public static Func1 create(String key) {
        return new FriendBO$$Lambda$10(key);
    }

    @Override
    public Object call(Object realm) {
        // Calls the String overload of findFriendModel and returns its result unchanged.
        return FriendBO.findFriendModel((Realm) realm, this.key);
    }
}
