package com.peldatia.snow.business;

import com.peldatia.snow.database.model.FriendModel;

import io.realm.Realm;

/**
 * Wraps FriendBO.saveFriend so the captured model is saved with the Realm given to execute.
 */
final class FriendBOSaveFriendTransaction implements Realm.Transaction {

    private final FriendModel model;

    private FriendBOSaveFriendTransaction(FriendModel model) {
        this.model = model;
    }

    static public Realm.Transaction create(FriendModel model) {
        return new FriendBOSaveFriendTransaction(model);
    }

    @Override
    public void execute(Realm realm) {
        FriendBO.saveFriend(model, realm);
    }
}
