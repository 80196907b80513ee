// Stands in for Realm's io.realm.OrderedRealmCollectionChangeListener (in-memory Realm stand-in, stubs/realm).
package io.realm;

/** The change set is null when an async query delivers its first result. */
public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T collection, OrderedCollectionChangeSet changeSet);
}
