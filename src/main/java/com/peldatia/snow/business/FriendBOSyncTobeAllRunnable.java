package com.peldatia.snow.business;

import com.peldatia.snow.database.RealmRunnable;
import com.peldatia.snow.object.response.friend.tobe.all.FriendTobeAllResponse;

import io.realm.Realm;

/**
 * Holds the response by reference until run, then saves its added-me friends with the
 * supplied Realm.
 */
final class FriendBOSyncTobeAllRunnable implements RealmRunnable {

    private final FriendTobeAllResponse response;

    private FriendBOSyncTobeAllRunnable(FriendTobeAllResponse response) {
        this.response = response;
    }

    static public RealmRunnable create(FriendTobeAllResponse response) {
        return new FriendBOSyncTobeAllRunnable(response);
    }

    @Override
    public void run(Realm realm) {
        FriendBO.saveAddedMeFriends(realm, response.getAddedMe());
    }
}
