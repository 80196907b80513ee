/*
 * Stateless Func1 that maps each Long to the result of FriendBO.lambda$getSnowFriendList$28.
 */
package com.peldatia.snow.business;

import rx.functions.Func1;

final /* synthetic */ class FriendBO$$Lambda$44 implements Func1 {
    private static final FriendBO$$Lambda$44 instance;

    static {
        instance = new FriendBO$$Lambda$44();
    }

    private FriendBO$$Lambda$44() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // A non-Long item throws ClassCastException, while null passes the cast.
        return FriendBO.lambda$getSnowFriendList$28((Long) obj);
    }
}
