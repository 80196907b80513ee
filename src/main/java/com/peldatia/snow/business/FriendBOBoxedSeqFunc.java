/*
 * Adapts FriendBO.boxedSeqQuery to an RxJava Func1: the boxed seq is fixed when create is called,
 * and each call supplies the Realm to query.
 */
package com.peldatia.snow.business;

import io.realm.Realm;

import rx.functions.Func1;

final class FriendBOBoxedSeqFunc implements Func1 {

    private final Long seq;

    private FriendBOBoxedSeqFunc(Long seq) {
        this.seq = seq;
    }

    static public Func1 create(Long seq) {
        return new FriendBOBoxedSeqFunc(seq);
    }

    @Override
    public Object call(Object realm) {
        // The argument is cast to Realm, so anything else throws ClassCastException.
        return FriendBO.boxedSeqQuery(seq, (Realm) realm);
    }
}
