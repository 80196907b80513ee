/*
 * RealmRunnable that forwards a String key and a SimpleListener, both captured at creation,
 * together with the Realm passed to run, to FriendBO.lambda$requestInvitationResult$12.
 */
package com.peldatia.snow.business;

import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.snow.database.RealmRunnable;

import io.realm.Realm;

final /* synthetic */ class FriendBO$$Lambda$12 implements RealmRunnable {
    private final String key;
    private final SimpleListener listener;

    /**
     * Both values are stored as given, and neither is checked for null here.
     */
    private FriendBO$$Lambda$12(String str, SimpleListener simpleListener) {
        this.key = str;
        this.listener = simpleListener;
    }

    public static RealmRunnable create(String str, SimpleListener simpleListener) {
        return new FriendBO$$Lambda$12(str, simpleListener);
    }

    @Override
    public void run(Realm realm) {
        // Arguments go in the order key, listener, realm, and every run reuses the same key and
        // listener.
        FriendBO.lambda$requestInvitationResult$12(this.key, this.listener, realm);
    }
}
