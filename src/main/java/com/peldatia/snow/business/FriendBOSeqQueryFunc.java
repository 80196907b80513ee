package com.peldatia.snow.business;

import io.realm.Realm;

import rx.functions.Func1;

/**
 * Calls FriendBO.findFriendModel with the stored seq; the argument must be a Realm.
 */
final class FriendBOSeqQueryFunc implements Func1 {

    private final long seq;

    private FriendBOSeqQueryFunc(long seq) {
        this.seq = seq;
    }

    static public Func1 create(long seq) {
        return new FriendBOSeqQueryFunc(seq);
    }

    @Override
    public Object call(Object realm) {
        return FriendBO.findFriendModel((Realm) realm, seq);
    }
}
