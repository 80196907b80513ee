/*
 * Stateless Func1 that maps each Long to the result of FriendBO.lambda$requestInvitation$42.
 */
package com.peldatia.snow.business;

import rx.functions.Func1;

final /* synthetic */ class FriendBO$$Lambda$24 implements Func1 {
    private static final FriendBO$$Lambda$24 instance;

    static {
        instance = new FriendBO$$Lambda$24();
    }

    private FriendBO$$Lambda$24() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // A non-Long item throws ClassCastException, while a null item passes the cast unchanged.
        return FriendBO.lambda$requestInvitation$42((Long) obj);
    }
}
