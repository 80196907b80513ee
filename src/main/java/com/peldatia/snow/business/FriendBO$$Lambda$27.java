/*
 * Action1 holding three long values, forwarded in the same order with the Realm it receives to
 * FriendBO.lambda$setFacebookInviteState$45.
 */
package com.peldatia.snow.business;

import io.realm.Realm;

import rx.functions.Action1;

final /* synthetic */ class FriendBO$$Lambda$27 implements Action1 {
    private final long first;
    private final long second;
    private final long third;

    /**
     * All three parameters are long, so a wrong order at the call site compiles and only
     * misbehaves at run time.
     */
    private FriendBO$$Lambda$27(long j, long j2, long j3) {
        this.first = j;
        this.second = j2;
        this.third = j3;
    }

    public static Action1 create(long j, long j2, long j3) {
        return new FriendBO$$Lambda$27(j, j2, j3);
    }

    @Override
    public void call(Object obj) {
        // Values go in first, second, third order, then the Realm.
        FriendBO.lambda$setFacebookInviteState$45(this.first, this.second, this.third, (Realm) obj);
    }
}
