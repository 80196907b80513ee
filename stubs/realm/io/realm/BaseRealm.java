// Stands in for Realm's io.realm.BaseRealm (in-memory Realm stand-in, stubs/realm): what Realm and
// DynamicRealm share, an open instance on one thread with its write transaction.
package io.realm;

import java.io.Closeable;

abstract class BaseRealm implements Closeable {
    final Store store;
    final Thread thread = Thread.currentThread();
    boolean closed;
    private boolean inTransaction;

    BaseRealm(Store store) {
        this.store = store;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isInTransaction() {
        checkOpen();
        return inTransaction;
    }

    /** Waits until no other thread is writing to the same store. */
    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + store.name);
        }
        store.begin();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changes cannot be committed when not in a transaction.");
        }
        inTransaction = false;
        store.commit();
    }

    /** Rolls back every change made since beginTransaction. */
    public void cancelTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Can't cancel a non-existing write transaction");
        }
        inTransaction = false;
        store.cancel();
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }
}
