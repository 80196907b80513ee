/*
 * Func1 that returns FriendBO.lambda$null$49 for a long id captured at creation and the Realm it
 * receives.
 */
package com.peldatia.snow.business;

import io.realm.Realm;

import rx.functions.Func1;

final /* synthetic */ class FriendBO$$Lambda$4 implements Func1 {
    private final long id;

    private FriendBO$$Lambda$4(long j) {
        this.id = j;
    }

    public static Func1 create(long j) {
        return new FriendBO$$Lambda$4(j);
    }

    @Override
    public Object call(Object obj) {
        // A non-Realm argument throws ClassCastException.
        return FriendBO.lambda$null$49(this.id, (Realm) obj);
    }
}
