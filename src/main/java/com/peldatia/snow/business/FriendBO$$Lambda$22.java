/*
 * Stateless Action1 that prints a received Throwable's stack trace, suited to an error callback.
 */
package com.peldatia.snow.business;

import rx.functions.Action1;

final /* synthetic */ class FriendBO$$Lambda$22 implements Action1 {
    private static final FriendBO$$Lambda$22 instance;

    static {
        instance = new FriendBO$$Lambda$22();
    }

    private FriendBO$$Lambda$22() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    /**
     * Printing is the only handling: the error is neither rethrown nor passed on, and a
     * non-Throwable argument throws ClassCastException.
     */
    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
