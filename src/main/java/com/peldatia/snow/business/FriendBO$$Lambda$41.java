/*
 * Stateless Func1 that maps each support-library Pair to the result of
 * FriendBO.lambda$getBlockFriendIdList$19.
 */
package com.peldatia.snow.business;

import android.support.v4.util.Pair;

import rx.functions.Func1;

final /* synthetic */ class FriendBO$$Lambda$41 implements Func1 {
    private static final FriendBO$$Lambda$41 instance;

    static {
        instance = new FriendBO$$Lambda$41();
    }

    private FriendBO$$Lambda$41() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // An item that is not that Pair type throws ClassCastException.
        return FriendBO.lambda$getBlockFriendIdList$19((Pair) obj);
    }
}
