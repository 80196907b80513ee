/*
 * Callable that returns FriendBO.lambda$null$48 for a String fixed at creation, and takes no
 * argument when called.
 */
package com.peldatia.snow.business;

import java.util.concurrent.Callable;

final /* synthetic */ class FriendBO$$Lambda$3 implements Callable {
    private final String key;

    private FriendBO$$Lambda$3(String str) {
        this.key = str;
    }

    public static Callable create(String str) {
        return new FriendBO$$Lambda$3(str);
    }

    @Override
    public Object call() {
        // Exceptions from the callee propagate out of call.
        return FriendBO.lambda$null$48(this.key);
    }
}
