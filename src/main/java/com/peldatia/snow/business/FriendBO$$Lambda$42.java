/*
 * Stateless Func1 that maps each support-library Pair to the result of
 * FriendBO.lambda$getSnowChatId$22.
 */
package com.peldatia.snow.business;

import android.support.v4.util.Pair;

import rx.functions.Func1;

final /* synthetic */ class FriendBO$$Lambda$42 implements Func1 {
    private static final FriendBO$$Lambda$42 instance;

    static {
        instance = new FriendBO$$Lambda$42();
    }

    private FriendBO$$Lambda$42() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // An item that is not that Pair type throws ClassCastException.
        return FriendBO.lambda$getSnowChatId$22((Pair) obj);
    }
}
