/*
 * Stateless Func1 that maps each Long to the result of FriendBO.lambda$getKakaoFriendList$4.
 */
package com.peldatia.snow.business;

import rx.functions.Func1;

final /* synthetic */ class FriendBO$$Lambda$45 implements Func1 {
    private static final FriendBO$$Lambda$45 instance;

    static {
        instance = new FriendBO$$Lambda$45();
    }

    private FriendBO$$Lambda$45() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // A non-Long item throws ClassCastException, while null passes the cast.
        return FriendBO.lambda$getKakaoFriendList$4((Long) obj);
    }
}
