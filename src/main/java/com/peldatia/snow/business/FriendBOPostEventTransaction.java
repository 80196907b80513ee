/*
 * Realm.Transaction that captures a seq and three strings at creation. When a Realm runs it, the
 * transaction forwards them to FriendBO.postEvent, so the event is posted inside that transaction
 * on the same Realm.
 */
package com.peldatia.snow.business;

import io.realm.Realm;

final class FriendBOPostEventTransaction implements Realm.Transaction {

    private final long seq;
    private final String first;
    private final String second;
    private final String third;

    private FriendBOPostEventTransaction(long seq, String first, String second, String third) {
        this.seq = seq;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    static public Realm.Transaction create(long seq, String first, String second, String third) {
        return new FriendBOPostEventTransaction(seq, first, second, third);
    }

    @Override
    public void execute(Realm realm) {
        // The argument order is kept exactly as given to create: seq, first, second, third, then
        // the Realm.
        FriendBO.postEvent(seq, first, second, third, realm);
    }
}
