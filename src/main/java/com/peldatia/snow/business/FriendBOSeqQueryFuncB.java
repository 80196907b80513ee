/*
 * Adapts FriendBO.seqQueryB to an RxJava Func1: the primitive seq is fixed at creation, and each
 * call supplies the Realm to query.
 */
package com.peldatia.snow.business;

import io.realm.Realm;

import rx.functions.Func1;

final class FriendBOSeqQueryFuncB implements Func1 {

    private final long seq;

    private FriendBOSeqQueryFuncB(long seq) {
        this.seq = seq;
    }

    static public Func1 create(long seq) {
        return new FriendBOSeqQueryFuncB(seq);
    }

    @Override
    public Object call(Object realm) {
        // The argument is cast to Realm, so anything else throws ClassCastException.
        return FriendBO.seqQueryB(seq, (Realm) realm);
    }
}
