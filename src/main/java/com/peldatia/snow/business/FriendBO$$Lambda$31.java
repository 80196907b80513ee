/*
 * Func1 that returns FriendBO.lambda$setBlockFriend$56 for a String captured at creation and the
 * received Realm.
 */
package com.peldatia.snow.business;

import io.realm.Realm;

import rx.functions.Func1;

final /* synthetic */ class FriendBO$$Lambda$31 implements Func1 {
    private final String key;

    private FriendBO$$Lambda$31(String str) {
        this.key = str;
    }

    public static Func1 create(String str) {
        return new FriendBO$$Lambda$31(str);
    }

    @Override
    public Object call(Object obj) {
        // The key comes first, and a non-Realm argument throws ClassCastException.
        return FriendBO.lambda$setBlockFriend$56(this.key, (Realm) obj);
    }
}
