/*
 * Stateless Callable that runs FriendBO::countFriends through RealmRunner.query when called and
 * returns that result, so the count is taken only at that moment.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.database.RealmRunner;

import java.util.concurrent.Callable;

final /* synthetic */ class FriendBO$$Lambda$15 implements Callable {
    private static final FriendBO$$Lambda$15 instance;

    static {
        instance = new FriendBO$$Lambda$15();
    }

    private FriendBO$$Lambda$15() {
    }

    public static Callable getInstance() {
        return instance;
    }

    @Override
    public Object call() {
        // Each call issues a fresh query, and nothing is cached between calls.
        return RealmRunner.query(FriendBO::countFriends);
    }
}
