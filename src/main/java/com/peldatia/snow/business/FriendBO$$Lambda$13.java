/*
 * Callable that returns FriendBO.lambda$requestInvitationSync$18 for a String fixed at creation,
 * and needs no argument when it is invoked.
 */
package com.peldatia.snow.business;

import java.util.concurrent.Callable;

final /* synthetic */ class FriendBO$$Lambda$13 implements Callable {
    private final String key;

    private FriendBO$$Lambda$13(String str) {
        this.key = str;
    }

    public static Callable create(String str) {
        return new FriendBO$$Lambda$13(str);
    }

    @Override
    public Object call() {
        // Any exception from the callee leaves call unchanged, since Callable.call may throw.
        return FriendBO.lambda$requestInvitationSync$18(this.key);
    }
}
