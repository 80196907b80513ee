/*
 * Action1 that forwards two captured longs and the received Realm to
 * FriendBO.lambda$setNormalFriend$48.
 */
package com.peldatia.snow.business;

import io.realm.Realm;

import rx.functions.Action1;

final /* synthetic */ class FriendBO$$Lambda$28 implements Action1 {
    private final long first;
    private final long second;

    /**
     * Both parameters are long, so swapping them at creation is not caught by the compiler.
     */
    private FriendBO$$Lambda$28(long j, long j2) {
        this.first = j;
        this.second = j2;
    }

    public static Action1 create(long j, long j2) {
        return new FriendBO$$Lambda$28(j, j2);
    }

    @Override
    public void call(Object obj) {
        // The Realm is cast last and passed after the two values.
        FriendBO.lambda$setNormalFriend$48(this.first, this.second, (Realm) obj);
    }
}
