/*
 * Adapts FriendBO.seqQueryC to an RxJava Func1: the primitive seq is fixed at creation, and each
 * call supplies the Realm to query.
 */
package com.peldatia.snow.business;

import io.realm.Realm;

import rx.functions.Func1;

final class FriendBOSeqQueryFuncC implements Func1 {

    private final long seq;

    private FriendBOSeqQueryFuncC(long seq) {
        this.seq = seq;
    }

    static public Func1 create(long seq) {
        return new FriendBOSeqQueryFuncC(seq);
    }

    @Override
    public Object call(Object realm) {
        // The argument is cast to Realm, so anything else throws ClassCastException.
        return FriendBO.seqQueryC(seq, (Realm) realm);
    }
}
