/*
 * RealmRunnable carrying an id, a paging offset and limit, a model Class and a listener, all
 * forwarded with the Realm to FriendBO.lambda$loadSnowChatBlockHistory$22.
 */
package com.peldatia.snow.business;

import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.snow.database.RealmRunnable;

import io.realm.Realm;

final /* synthetic */ class FriendBO$$Lambda$16 implements RealmRunnable {
    private final Class modelClass;
    private final long id;
    private final SimpleListener listener;
    private final int limit;
    private final int offset;

    /**
     * The order is id, offset, limit, class, listener. Offset and limit are both int, so swapping
     * them at the call site compiles and silently pages wrongly: passing 20 and 0 would ask for
     * offset 20 with limit 0.
     */
    private FriendBO$$Lambda$16(long j, int i, int i2, Class cls, SimpleListener simpleListener) {
        this.id = j;
        this.offset = i;
        this.limit = i2;
        this.modelClass = cls;
        this.listener = simpleListener;
    }

    public static RealmRunnable create(long j, int i, int i2, Class cls, SimpleListener simpleListener) {
        return new FriendBO$$Lambda$16(j, i, i2, cls, simpleListener);
    }

    @Override
    public void run(Realm realm) {
        // Fields are passed in constructor order, followed by the Realm given to run.
        FriendBO.lambda$loadSnowChatBlockHistory$22(this.id, this.offset, this.limit, this.modelClass, this.listener, realm);
    }
}
