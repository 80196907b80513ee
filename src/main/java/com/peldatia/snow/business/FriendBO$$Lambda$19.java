package com.peldatia.snow.business;

import rx.functions.Func1;

/**
 * Stateless Func1. It casts the argument to Long before forwarding, so a null element passes on as
 * null.
 */
final /* synthetic */ class FriendBO$$Lambda$19 implements Func1 {
    private static final FriendBO$$Lambda$19 instance;

    static {
        instance = new FriendBO$$Lambda$19();
    }

    private FriendBO$$Lambda$19() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return FriendBO.getFriendIdsSync((Long) obj);
    }
}
