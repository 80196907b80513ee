/*
 * Action1 that saves a FriendModel captured at creation into the Realm it is called with, through
 * FriendDao.saveFriendIfNotNull.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.worker.FriendDao;

import io.realm.Realm;

import rx.functions.Action1;

final /* synthetic */ class FriendBO$$Lambda$23 implements Action1 {
    private final FriendModel model;

    private FriendBO$$Lambda$23(FriendModel friendModel) {
        // The same model object is saved on every call.
        this.model = friendModel;
    }

    public static Action1 create(FriendModel friendModel) {
        return new FriendBO$$Lambda$23(friendModel);
    }

    @Override
    public void call(Object realm) {
        // A non-Realm argument throws ClassCastException before any save is attempted.
        FriendDao.saveFriendIfNotNull((Realm) realm, this.model);
    }
}
