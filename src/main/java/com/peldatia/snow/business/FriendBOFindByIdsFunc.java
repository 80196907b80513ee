/*
 * Adapts FriendBO.findByIds to an RxJava Func1: both ids are fixed at creation, and each call
 * passes them in order with the Realm it is given.
 */
package com.peldatia.snow.business;

import io.realm.Realm;

import rx.functions.Func1;

final class FriendBOFindByIdsFunc implements Func1 {

    private final String first;
    private final String second;

    private FriendBOFindByIdsFunc(String first, String second) {
        this.first = first;
        this.second = second;
    }

    static public Func1 create(String first, String second) {
        return new FriendBOFindByIdsFunc(first, second);
    }

    @Override
    public Object call(Object realm) {
        // Keeps the order first then second; a non-Realm argument throws ClassCastException.
        return FriendBO.findByIds(first, second, (Realm) realm);
    }
}
