/*
 * RealmRunnable that forwards its captured SimpleListener, together with the Realm passed to run,
 * to FriendBO.lambda$getBlockFriendList$26.
 */
package com.peldatia.snow.business;

import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.snow.database.RealmRunnable;

import io.realm.Realm;

final /* synthetic */ class FriendBO$$Lambda$17 implements RealmRunnable {
    private final SimpleListener listener;

    private FriendBO$$Lambda$17(SimpleListener simpleListener) {
        this.listener = simpleListener;
    }

    public static RealmRunnable create(SimpleListener simpleListener) {
        return new FriendBO$$Lambda$17(simpleListener);
    }

    @Override
    public void run(Realm realm) {
        // If run is called more than once, each call reports to the same listener.
        FriendBO.lambda$getBlockFriendList$26(this.listener, realm);
    }
}
