/*
 * Func1 that returns FriendBO.lambda$unblockFriend$60 for a long id captured at creation and the
 * received Realm.
 */
package com.peldatia.snow.business;

import io.realm.Realm;

import rx.functions.Func1;

final /* synthetic */ class FriendBO$$Lambda$33 implements Func1 {
    private final long id;

    private FriendBO$$Lambda$33(long j) {
        this.id = j;
    }

    public static Func1 create(long j) {
        return new FriendBO$$Lambda$33(j);
    }

    @Override
    public Object call(Object obj) {
        // A non-Realm argument throws ClassCastException.
        return FriendBO.lambda$unblockFriend$60(this.id, (Realm) obj);
    }
}
