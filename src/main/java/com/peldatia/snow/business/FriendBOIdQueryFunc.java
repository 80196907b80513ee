package com.peldatia.snow.business;

import io.realm.Realm;

import rx.functions.Func1;

/**
 * Calls FriendBO.findFriendModel with the stored id; the argument must be a Realm.
 */
final class FriendBOIdQueryFunc implements Func1 {

    private final String id;

    private FriendBOIdQueryFunc(String id) {
        this.id = id;
    }

    static public Func1 create(String id) {
        return new FriendBOIdQueryFunc(id);
    }

    @Override
    public Object call(Object realm) {
        return FriendBO.findFriendModel((Realm) realm, id);
    }
}
