package com.peldatia.snow.business;

import io.realm.Realm;

import rx.functions.Func1;

/**
 * Holds the long id given at creation. Each call casts its argument to Realm before forwarding.
 */
final /* synthetic */ class FriendBO$$Lambda$11 implements Func1 {
    private final long id;

    private FriendBO$$Lambda$11(long j) {
        this.id = j;
    }

    public static Func1 create(long j) {
        return new FriendBO$$Lambda$11(j);
    }

    @Override
    public Object call(Object obj) {
        return FriendBO.findFriendModel((Realm) obj, this.id);
    }
}
