package com.peldatia.snow.business;

import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.worker.FriendDao;

import io.realm.Realm;

/**
 * Wraps FriendDao.saveFriendIfNotNull so the captured model is saved with the Realm given to execute.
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
        FriendDao.saveFriendIfNotNull(realm, model);
    }
}
