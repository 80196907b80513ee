// Stands in for Realm's io.realm.RealmChangeListener (in-memory Realm stand-in, stubs/realm).
package io.realm;

/** Called on the thread that registered it, after a commit changed the watched results. */
public interface RealmChangeListener<T> {
    void onChange(T element);
}
