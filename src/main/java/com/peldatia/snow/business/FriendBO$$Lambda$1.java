/*
 * Adapts FriendDao.countFriends to an RxJava Func1, so a Realm flowing through a stream is turned
 * into that count.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.database.worker.FriendDao;

import io.realm.Realm;

import rx.functions.Func1;

final /* synthetic */ class FriendBO$$Lambda$1 implements Func1 {
    /**
     * Built once in the static initializer, and getInstance returns this same object each time,
     * which works because it holds no fields.
     */
    private static final FriendBO$$Lambda$1 instance;

    static {
        instance = new FriendBO$$Lambda$1();
    }

    private FriendBO$$Lambda$1() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object realm) {
        // A non-Realm argument throws ClassCastException, while null passes the cast and reaches
        // countFriends.
        return FriendDao.countFriends((Realm) realm);
    }
}
