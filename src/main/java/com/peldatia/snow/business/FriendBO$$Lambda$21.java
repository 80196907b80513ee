/*
 * Stateless Action1 that hands each support-library Pair it receives to
 * FriendBO.lambda$getFriendsInfoSimpleField$32.
 */
package com.peldatia.snow.business;

import android.support.v4.util.Pair;

import rx.functions.Action1;

final /* synthetic */ class FriendBO$$Lambda$21 implements Action1 {
    private static final FriendBO$$Lambda$21 instance;

    static {
        instance = new FriendBO$$Lambda$21();
    }

    private FriendBO$$Lambda$21() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // Nothing is returned, and an item that is not that Pair type throws ClassCastException.
        FriendBO.lambda$getFriendsInfoSimpleField$32((Pair) obj);
    }
}
