package com.peldatia.snow.business;

import rx.functions.Func1;

/**
 * Stateless Func1. It casts the argument to Long and unboxes it, so a null element throws
 * NullPointerException.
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
    public Object call(Object seq) {
        return FriendBO.getFriendIdBySeq((Long) seq);
    }
}
