/*
 * Stateless Action1 that prints a received Throwable's stack trace, suited to an error callback.
 */
package com.peldatia.snow.business;

import rx.functions.Action1;

final /* synthetic */ class FriendBO$$Lambda$26 implements Action1 {
    private static final FriendBO$$Lambda$26 instance;

    static {
        instance = new FriendBO$$Lambda$26();
    }

    private FriendBO$$Lambda$26() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    /**
     * The error is only printed and not rethrown, and a non-Throwable argument throws
     * ClassCastException.
     */
    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
