/*
 * Func1 that reads a friend model from the received Realm by a long id captured at creation.
 */
package com.peldatia.snow.business;

import io.realm.Realm;

import rx.functions.Func1;

final /* synthetic */ class FriendBO$$Lambda$11 implements Func1 {
    private final long id;

    private FriendBO$$Lambda$11(long id) {
        this.id = id;
    }

    public static Func1 create(long id) {
        return new FriendBO$$Lambda$11(id);
    }

    @Override
    public Object call(Object realm) {
        // Because the field is a long, the call binds to the long overload of findFriendModel.
        return FriendBO.findFriendModel((Realm) realm, this.id);
    }
}
