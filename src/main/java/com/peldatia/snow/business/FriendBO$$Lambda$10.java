package com.peldatia.snow.business;

import io.realm.Realm;

import rx.functions.Func1;

/**
 * Holds the key given at creation. Each call casts its argument to Realm and forwards both to
 * FriendBO.
 */
final /* synthetic */ class FriendBO$$Lambda$10 implements Func1 {
    private final String key;

    private FriendBO$$Lambda$10(String str) {
        this.key = str;
    }

    public static Func1 create(String str) {
        return new FriendBO$$Lambda$10(str);
    }

    @Override
    public Object call(Object obj) {
        return FriendBO.findFriendModel((Realm) obj, this.key);
    }
}
