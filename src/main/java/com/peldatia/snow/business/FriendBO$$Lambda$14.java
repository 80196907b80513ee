/*
 * RealmRunnable that hands its captured SimpleListener and the Realm supplied to run to
 * FriendBO.lambda$getKakaoFriendList$13.
 */
package com.peldatia.snow.business;

import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.snow.database.RealmRunnable;

import io.realm.Realm;

final /* synthetic */ class FriendBO$$Lambda$14 implements RealmRunnable {
    private final SimpleListener listener;

    private FriendBO$$Lambda$14(SimpleListener simpleListener) {
        // A null listener is accepted here without any check.
        this.listener = simpleListener;
    }

    public static RealmRunnable create(SimpleListener simpleListener) {
        return new FriendBO$$Lambda$14(simpleListener);
    }

    @Override
    public void run(Realm realm) {
        // The listener goes first and the Realm second, and repeated runs share the same listener.
        FriendBO.lambda$getKakaoFriendList$13(this.listener, realm);
    }
}
